/*
 * Row view that shows a DateSelectComponent's title and chosen date, and lets the user pick a new
 * date from a DatePickerDialog2. createView must run before bind, because bind calls refresh,
 * which writes into the two text views created there. A click on the row opens the dialog, bounded
 * by the component's begin and end dates. The dialog asks onValidDate to check each candidate and
 * reports the pick through onDateSelected, which stores it on the component.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.Calendar;

public class DatePickerView extends BaseComponent implements View.OnClickListener,
		DatePickerDialog2.OnDateSelectedListener, DatePickerDialog2.OnValidListener {

	private TextView titleView;

	private TextView dateTextView;

	private DateSelectComponent item;

	public DatePickerView(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		View contentView = View.inflate(getContext(), R.layout.item_date_picker_view, null);
		titleView = (TextView) contentView.findViewById(R.id.order_detail_title);
		dateTextView = (TextView) contentView.findViewById(R.id.order_detail_value);
		titleView.setTypeface(AppFonts.wordFont);
		dateTextView.setTypeface(AppFonts.wordFont);

		RelativeLayout rootView = new RelativeLayout(getContext());
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.order_detail_item_height);
		rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		rootView.setOnClickListener(this);

		return rootView;
	}

	@Override
	protected void bind(BaseComponent2 component) {
		this.item = (DateSelectComponent) component;

		refresh();
	}

	@Override
	protected void refresh() {
		titleView.setText(item.getTitle());
		dateTextView.setText(item.getSelectedDateText());
	}

	@Override
	public void onClick(View view) {
		DatePickerDialog2 dialog = new DatePickerDialog2();
		dialog.setBeginDate(item.getBeginDate());
		dialog.setEndDate(item.getEndDate());
		dialog.setTitle(item.getTitle());
		dialog.setOnDateSelectedListener(this);
		dialog.setOnValidListener(this);
		dialog.show();
	}

	@Override
	public void onDateSelected(int year, int month, int day, String periods, String id) {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are replaced, so the time of day stays at the current time.
		// month goes straight to Calendar.set, which counts months from 0.
		calendar.set(year, month, day);
		// This method does not call refresh itself, so the text view keeps the old date until
		// refresh runs again.
		item.setSelectedDate(calendar.getTimeInMillis());
	}

	@Override
	public Pair<Boolean, String> onValidDate(long date, String id) {
		return item.isValidWeekday(date);
	}
}
