/*
 * On each focus change, installs a fresh ClearIconListener on the edit text, forwards the event to
 * it, then hides or shows the keyboard.
 */
package unnamed;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

	final InputElement widget;
	
	FocusListener(InputElement widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		this.widget.editText.justInitIconListener(new ClearIconListener(this));

		this.widget.editText.onFocusChange(view, hasFocus);
		if (!hasFocus) {
			// Hiding is skipped unless the custom keyboard was added for this activity.
			if (KeyboardManager.isAddKeyboard(this.widget.activity)) {
				KeyboardManager.hideKeyboard(this.widget.activity,this.widget.getKeyListener());
			}
		} else {
			this.widget.showKeyboard();
		}
	}
	
}
