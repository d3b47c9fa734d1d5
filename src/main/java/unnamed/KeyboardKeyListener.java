/*
 * Serves as the EditText's KeyListener while the mini keyboard is attached, swallowing hardware
 * key events so they do not edit the field. The back key closes the mini keyboard through the
 * manager when it is showing. Menu events are left to the system.
 */
package unnamed;

import android.os.Build;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import org.garnevio.android.utils.DeviceUtils;

/**
 * Key listener
 *
 */
class KeyboardKeyListener implements KeyListener {
	/**
	 * keyboardManager
	 */
	final KeyboardManager manager;

	KeyboardKeyListener(KeyboardManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		// Returning false passes menu key-ups on; every other key-up is reported as handled.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// When the mini keyboard is not showing, back is not consumed, so the activity handles
			// it as usual.
			if(!manager.isShowing()) {
				return false;
			}
			manager.resetLayout(manager.activity, manager.keepMode);
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}

		return true;
	}

	@Override
	public int getInputType() {
		if(DeviceUtils.isSpecialManuFacturer("samsung") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH || !"0".equals(ResourceUtil.getStringId("isSpecialCursor")) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return 128;
        }
        return 0;
	}

	@Override
	public void clearMetaKeyState(View v, Editable content, int states) {
		// Each call to clear meta state also hides the system soft input for the field's window,
		// when both activity and field are set.
		if(manager.activity != null && manager.editText != null) {
			((InputMethodManager)manager.activity.getSystemService("input_method")).hideSoftInputFromWindow(manager.editText.getWindowToken(), 0);
			return;
		}

		return;
	}
}
