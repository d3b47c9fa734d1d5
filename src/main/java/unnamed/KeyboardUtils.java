/*
 * Hides the soft keyboard, either for the view currently focused in the MainActivity singleton or
 * for a given view, and calls InputMethodManager only while an input method is active.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taobao.apad.activity.MainActivity;

/**
 * Class for hiding keyboard
 */
public final class KeyboardUtils {
    /*
     * Hide the keyboard
     */
    public static void hideKeyboard() {
    	View currentFocus = MainActivity.getInstance().getCurrentFocus();
    	// With nothing focused, a new unattached View supplies the context used to reach the input
    	// method service.
    	if(currentFocus == null)
    	    currentFocus = new View(MainActivity.getInstance());
        InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
        }
    }
    
    public static void hideKeyboard(View view) {
    	InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
