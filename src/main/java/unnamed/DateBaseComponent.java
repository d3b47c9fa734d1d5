/*
 * Wraps a JSON-backed form component that holds a title and begin, end and selected dates. The
 * constructor turns the date strings in the inherited data object into epoch milliseconds once, so
 * later edits to that JSON, other than through setSelectedDate, are not seen by the fields.
 * setSelectedDate writes the new choice back as text, and isValidWeekday reads the
 * disabled-weekday list afresh on every call.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选日期的组件：标题、可选的起止日期和已选日期，日期为"yyyy-MM-dd"；
 * disableWeekdays中的星期(Calendar.DAY_OF_WEEK)不可选，选中时提示weekdayTip
 */
public class DateBaseComponent extends BaseComponent2 {

	/**
	 * The same pattern parses incoming dates and writes the selected date back, so the text form
	 * survives the round trip.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	protected String title;
	protected long selectedDate;
	protected long beginDate;
	protected long endDate;

	public DateBaseComponent(JSONObject jsonObject) throws ParseException {
		super(jsonObject);
		title = data.getString("title");
		// A missing or empty field becomes 0, which getSelectedDateText treats as unset; a
		// malformed string throws ParseException out of the constructor.
		beginDate = parseDate(data.getString("beginDate"));
		endDate = parseDate(data.getString("endDate"));
		selectedDate = parseDate(data.getString("selectedDate"));
	}

	private static long parseDate(String date) throws ParseException {
		if (date == null || date.length() == 0) {
			return 0;
		}
		// Gives midnight in the device's default time zone, e.g. "2014-05-01" becomes the
		// millisecond value of that local midnight.
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
	}

	private static String formatDate(long date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(date));
	}

	public String getTitle() {
		return title;
	}

	public long getBeginDate() {
		return beginDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(long selectedDate) {
		this.selectedDate = selectedDate;
		// Keeps the JSON in step with the field; only the day survives formatting, so any time of
		// day in the argument is lost from the stored text.
		data.put("selectedDate", formatDate(selectedDate));
	}

	/**
	 * 未选日期时为null
	 */
	public String getSelectedDateText() {
		return selectedDate > 0 ? formatDate(selectedDate) : null;
	}

	/**
	 * @return 是否可选，不可选时带上提示
	 */
	public Pair<Boolean, String> isValidWeekday(long date) {
		JSONArray disabled = data.getJSONArray("disableWeekdays");
		if (disabled != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date);
			int weekday = calendar.get(Calendar.DAY_OF_WEEK);
			for (Object day : disabled) {
				// Compares as text so that entries stored as numbers and entries stored as strings
				// both match, e.g. a Sunday gives DAY_OF_WEEK 1, which matches 1 or "1".
				if (day != null && String.valueOf(weekday).equals(day.toString())) {
					return new Pair<Boolean, String>(false, data.getString("weekdayTip"));
				}
			}
		}
		return new Pair<Boolean, String>(true, null);
	}
}
