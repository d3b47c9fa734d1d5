package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch. Returning false lets the list still scroll and receive clicks.
 */
class FilterTouchListener implements View.OnTouchListener {
    final FilterWindow owner;

    FilterTouchListener(FilterWindow filterwindow) {
        owner = filterwindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        KeyboardUtils.hideKeyboard(owner.listView);
        return false;
    }
}
