/*
 * Hides the soft keyboard whenever the filter list is touched. Returning false lets the list still
 * scroll and handle taps normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FilterTouchListener implements View.OnTouchListener {
    final FilterWindow owner;

    FilterTouchListener(FilterWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        KeyboardUtils.hideKeyboard(owner.listView);
        return false;
    }
}
