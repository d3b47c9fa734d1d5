/*
 * Builds a month-and-year chooser shown in a standard alert dialog. An inner horizontal layout
 * holds two number wheels: one runs from the current year to twenty years on, the other from 1 to
 * 12. Callers set a starting value with setStartPickDate or setCurrentDate and register the button
 * listeners, then call show. The listeners must be set before show, because the builder captures
 * them at that moment. The chosen values are read back from the package-visible pickerView.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 选年月的对话框，用于卡的有效期：年份从今年起往后20年
 */
public class DatePickerDialog {

    private static final int YEAR_RANGE = 20;

    /**
     * 年、月两个选择器
     */
    static class PickerView extends LinearLayout {

        private final NumberPicker yearPicker;
        private final NumberPicker monthPicker;

        PickerView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // The year range is fixed when the view is built, so a view created late in one year
            // still starts at that year after the new year begins.
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(thisYear);
            yearPicker.setMaxValue(thisYear + YEAR_RANGE);
            monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            addView(yearPicker);
            addView(monthPicker);
        }

        /**
         * Month is 1-based here, matching the month wheel's range.
         */
        void setDate(int year, int month) {
            yearPicker.setValue(year);
            monthPicker.setValue(month);
        }

        public int getYear() {
            return yearPicker.getValue();
        }

        /**
         * @param twoDigits 为true时不足两位前面补0
         */
        public String getMonthStr(boolean twoDigits) {
            int month = monthPicker.getValue();
            // e.g. month 3 gives "03" with padding and "3" without; months 10 to 12 come out
            // unchanged either way.
            return twoDigits && month < 10 ? "0" + month : String.valueOf(month);
        }
    }

    private final String title;
    private final Context context;
    final PickerView pickerView;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public DatePickerDialog(String title, Context context) {
        this.title = title;
        this.context = context;
        this.pickerView = new PickerView(context);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setStartPickDate(int year, int month) {
        pickerView.setDate(year, month);
    }

    public void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so one is added to fit the 1-to-12 wheel.
        pickerView.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public void show() {
        // A button whose listener is still null only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setView(pickerView)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener).show();
    }
}
