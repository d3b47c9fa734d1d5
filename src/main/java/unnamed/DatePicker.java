/*
 * Extends the base date handling with named time periods and a payment-time hint derived from the
 * selected date. The constructor copies the periods list and turns the hint template into a date
 * pattern; later calls read and write the selection in the shared data object.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DatePicker extends DateBaseComponent {

	private List<String> periods;// 时间段
	private String payTimeTip; // 时间tip格式

	public DatePicker(JSONObject jsonObject) throws ParseException {
		super(jsonObject);

		// Periods come from the data object, while payTimeTip below comes from the constructor
		// argument; an absent or empty array leaves periods null.
		JSONArray periodsArray = data.getJSONArray("periods");
		if (periodsArray != null && !periodsArray.isEmpty()) {
			periods = new ArrayList<String>(periodsArray.size());

			Iterator<Object> iters = periodsArray.iterator();
			while (iters.hasNext()) {
				periods.add((String) iters.next());
			}
		}
		payTimeTip = jsonObject.getString("payTimeTip");
		if (payTimeTip != null && !payTimeTip.isEmpty()) {
			// Turns the template placeholders into SimpleDateFormat letters, e.g. "{m}/{d}"
			// becomes "M/d".
			payTimeTip = payTimeTip.replace("{m}", "M");
			payTimeTip = payTimeTip.replace("{d}", "d");
		}
	}

	public String getSelectedPeriods() {
		if (periods == null || periods.isEmpty()) {
			return null;
		} else {
			String selectedPeriods = data.getString("selectedPeriods");
			// A missing stored selection, or one not in the list, falls back to the first period,
			// so a stale value is never returned.
			if (selectedPeriods == null || periods.indexOf(selectedPeriods) == -1) {
				return periods.get(0);
			} else {
				return selectedPeriods;
			}
		}
	}

	public void setSelectedPeriods(String selectedPeriods) {
		data.put("selectedPeriods", selectedPeriods);
	}

	public List<String> getPeriods() {
		return periods;
	}

	public String getPayTimeTips(Date selectedDate) {
		if (selectedDate == null || payTimeTip == null) {
			return null;
		}else{
			// An absent wayDay reads as 0, leaving the date unchanged. Example: selected date
			// March 10, wayDay 3, pattern "M/d" gives "3/7".
			int wayDay = data.getIntValue("wayDay");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(selectedDate);
			calendar.add(Calendar.DAY_OF_YEAR, -wayDay);
			return new SimpleDateFormat(payTimeTip).format(calendar.getTime());
		}
	}

	@Override
	public String getSelectedDateText() {
		String dateTest = super.getSelectedDateText();
		// Joins the base date text and the chosen period with a space; no date text gives null.
		return dateTest != null ? dateTest + " " + getSelectedPeriods() : null;
	}

	@Override
	public String toString() {
		return "[title=" + title + ", selectedDate=" + selectedDate + ", beginDate=" + beginDate + ", endDate=" + endDate + ", periods="
				+ periods + "]";
	}
}
