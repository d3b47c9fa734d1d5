/*
 * Wraps the platform date picker with an optional allowed range, a validity check and an optional
 * follow-up list of time slots. show opens the picker on today, moved into the range if today
 * falls outside it. On confirm, onDateSet asks the OnValidListener and stops, with a toast, if the
 * date is refused. Otherwise it reports the date at once, or first lists the periods and reports
 * the one tapped. The id given at construction is returned with every callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.DatePicker;
import android.widget.Toast;

import com.taobao.apad.activity.MainActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 选日期的对话框：日期限在起止日期之间，选定后先经OnValidListener校验，有时间段时再选时间段
 */
public class DatePickerDialog2 implements DatePickerDialog.OnDateSetListener {

	public interface OnDateSelectedListener {
		/**
		 * @param month 从0开始，同Calendar
		 */
		void onDateSelected(int year, int month, int day, String periods, String id);
	}

	public interface OnValidListener {
		/**
		 * @return 是否可选，不可选时带上提示
		 */
		Pair<Boolean, String> onValidDate(long date, String id);
	}

	private final String id;
	/**
	 * A value of 0 means no lower bound, and the same holds for endDate.
	 */
	private long beginDate;
	private long endDate;
	private List<String> periods;
	private String title;
	private OnDateSelectedListener onDateSelectedListener;
	private OnValidListener onValidListener;

	public DatePickerDialog2() {
		this(null);
	}

	public DatePickerDialog2(String id) {
		this.id = id;
	}

	public void setBeginDate(long beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setPeriods(List<String> periods) {
		this.periods = periods;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.onDateSelectedListener = listener;
	}

	public void setOnValidListener(OnValidListener listener) {
		this.onValidListener = listener;
	}

	public void show() {
		Calendar calendar = Calendar.getInstance();
		// Opening date is today clamped to the bounds, e.g. a beginDate of tomorrow makes the
		// picker open on tomorrow.
		if (beginDate > 0 && calendar.getTimeInMillis() < beginDate) {
			calendar.setTimeInMillis(beginDate);
		} else if (endDate > 0 && calendar.getTimeInMillis() > endDate) {
			calendar.setTimeInMillis(endDate);
		}
		DatePickerDialog dialog = new DatePickerDialog(MainActivity.getInstance(), this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		if (beginDate > 0) {
			dialog.getDatePicker().setMinDate(beginDate);
		}
		if (endDate > 0) {
			dialog.getDatePicker().setMaxDate(endDate);
		}
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, final int year, final int month, final int day) {
		Calendar calendar = Calendar.getInstance();
		// Only the date fields are replaced, so the current time of day stays, and that moment is
		// what the validator receives.
		calendar.set(year, month, day);
		if (onValidListener != null) {
			Pair<Boolean, String> valid = onValidListener.onValidDate(calendar.getTimeInMillis(), id);
			// A null result counts as accepted; only an explicit false blocks the selection.
			if (valid != null && !valid.first) {
				if (!TextUtils.isEmpty(valid.second)) {
					Toast.makeText(MainActivity.getInstance(), valid.second, Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
		// With no periods configured, the callback receives a null period.
		if (periods == null || periods.isEmpty()) {
			dateSelected(year, month, day, null);
			return;
		}
		new AlertDialog.Builder(MainActivity.getInstance())
				.setItems(periods.toArray(new String[periods.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped row, in the same order as the array
						// passed to setItems.
						dateSelected(year, month, day, periods.get(which));
					}
				}).show();
	}

	private void dateSelected(int year, int month, int day, String period) {
		if (onDateSelectedListener != null) {
			onDateSelectedListener.onDateSelected(year, month, day, period, id);
		}
	}
}
