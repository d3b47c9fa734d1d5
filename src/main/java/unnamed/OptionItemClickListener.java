/*
 * Click handler for one option row of OptionListView; the row's tag holds its DateComponent. A
 * date-picker option closes the popup and opens a DatePickerDialog2 bounded by the picker's dates,
 * titled with the range when both dates are set, and reporting back to the list view. Any other
 * option becomes selected if it is not already; clicking the selected option only closes the
 * popup.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class OptionItemClickListener implements View.OnClickListener {
	final OptionListView owner;

	OptionItemClickListener(OptionListView view) {
		this.owner = view;
	}

	@Override
	public void onClick(View view) {
		DateComponent option = (DateComponent) view.getTag();
		if (option.enableDatePicker()) {
			DatePicker datePicker = option.getDatePicker();
			this.owner.dismissPopup();

			DatePickerDialog2 dialog = new DatePickerDialog2(option.getId());
			dialog.setBeginDate(datePicker.getBeginDate());
			dialog.setEndDate(datePicker.getEndDate());
			dialog.setPeriods(datePicker.getPeriods());

			// The range title is added only when both bounds are positive; otherwise the dialog
			// keeps its default title.
			if ((datePicker.getBeginDate() > 0) && (datePicker.getEndDate() > 0)) {
				StringBuilder title = new StringBuilder(this.owner.formatDate(datePicker.getBeginDate()));
				title.append(" 至 ").append(this.owner.formatDate(datePicker.getEndDate()));
				dialog.setTitle(title.toString());
			}
			dialog.setOnValidListener(this.owner);
			dialog.setOnDateSelectedListener(this.owner);
			dialog.show();
		} else if (!TextUtils.equals(this.owner.options.getSelectedId(), option.getId())) {
			this.owner.options.setSelectedId(option.getId());
		} else {
			this.owner.dismissPopup();
		}
	}
}
