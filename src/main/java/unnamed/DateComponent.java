/*
 * An option that may carry a nested date picker.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

public class DateComponent extends Option {

	private DatePicker datePicker;

	public DateComponent(JSONObject jsonObject) throws ParseException {
		super(jsonObject);

		// The picker is built only when the JSON has a datePicker object, and its ParseException
		// reaches this constructor's caller. Without that object the field stays null, which
		// enableDatePicker reports as false.
		JSONObject datePickerObject = jsonObject.getJSONObject("datePicker");
		if (datePickerObject != null) {
			datePicker = new DatePicker(datePickerObject);
		}
	}

	public boolean enableDatePicker() {
		return datePicker != null;
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	@Override
	public String toString() {
		return "[id=" + getId() + ", name=" + getName() + ", value=" + getValue() + ", enableDatePicker=" + enableDatePicker()
				+ ", datePicker=" + getDatePicker() + "]";
	}

}
