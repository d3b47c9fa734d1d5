/*
 * Copies the date chosen in the picker into the owning ExpiryDateInput when the positive button is
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

class DatePickerPositiveListener implements DialogInterface.OnClickListener {
    final ExpiryDateInput owner;
    
    DatePickerPositiveListener(ExpiryDateInput edi) {
        owner = edi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = owner.datePicker.pickerView.getYear();
        owner.month = owner.datePicker.pickerView.getMonthStr(true);
        owner.year = String.valueOf(year);
        // Keeps the third and fourth characters of the year, so 2027 gives 27 and the field shows
        // the month, a slash and 27 before the window listener is told the value changed.
        owner.shortYear = owner.year.substring(2, 4);
        owner.editText.setText(owner.month + "/" + owner.shortYear);
        owner.listener.onEvent(owner.editText, new Event(new EventType2(
                EventType2.ActionKind.ValueChanged)));
        dialog.dismiss();
    }
}
