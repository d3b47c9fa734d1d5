/*
 * On click, focuses the widget's edit text, opens its custom date picker, then hides the soft
 * keyboard using the field's window token.
 */
package unnamed;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	private final InputElement widget;
	
	
	DatePickerClickListener(InputElement widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
	    this.widget.editText.requestFocus();
	    this.widget.datePicker.showCustomDatePicker();
	    ViewUtils.hideKeybroad(this.widget.editText.getWindowToken(), this.widget.activity);
	}
}
