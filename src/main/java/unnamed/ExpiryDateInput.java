/*
 * Lets a text field hold an expiry date: showCustomDatePicker opens a picker dialog whose positive
 * listener fills month, year and shortYear, shows the date in the field and notifies the window
 * listener, and getSubmitValue joins month and short year.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

public class ExpiryDateInput {
    
    private Context context;
    
    CustomEditText editText;
    
    WindowEventListener listener;
    
    DatePickerDialog datePicker;

    String year;
    
    String shortYear;
    
    String month;
    
    public ExpiryDateInput(Context context, CustomEditText editText, WindowEventListener listener) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }
    
    public void showCustomDatePicker() {
        datePicker = new DatePickerDialog("有效期", context);
        datePicker.setPositiveListener(new DatePickerPositiveListener(this));
        datePicker.setNegativeListener(new DatePickerNegativeListener(this));
        // After a first pick the dialog reopens at that year and month, which must parse as
        // integers; otherwise it starts at the current date.
        if (year != null && year.length() > 0) {
            datePicker.setStartPickDate(Integer.valueOf(year), Integer.valueOf(month));
        } else {
            datePicker.setCurrentDate();
        }
        datePicker.show();
    }

    public String getSubmitValue() {
        // No separator is added, so a month of 08 with a short year of 27 gives 0827.
        return month + shortYear;
    }
}
