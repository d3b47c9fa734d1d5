/*
 * Closes the expiry date picker dialog on its negative button, leaving the date held by the owning
 * input unchanged.
 */
package unnamed;

import android.content.DialogInterface;

class DatePickerNegativeListener implements DialogInterface.OnClickListener {
    
    final ExpiryDateInput owner;
    
    DatePickerNegativeListener(ExpiryDateInput edi) {
        owner = edi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
