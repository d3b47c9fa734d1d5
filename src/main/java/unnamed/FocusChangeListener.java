/*
 * Reacts to focus changes of the widget's edit text: gaining focus turns the text gray and shows
 * the keyboard, and losing focus hides it.
 */
package unnamed;

import android.view.View;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

class FocusChangeListener implements CustomEditText.OnFocusChangedListener {
	final InputElement widget;
	FocusChangeListener(InputElement widget) {
		this.widget = widget;
	}

	@Override
	public void onFocusChange(View v, boolean f) {
		boolean hasFocus = f;
		if (hasFocus) {
			if(this.widget.editText != null && this.widget.activity != null){
				// Skipped when the field or activity is null; the keyboard still shows.
				this.widget.editText.setTextColor(this.widget.activity.getResources().getColor(ResourceUtil.getColorId("mini_text_color_gray")));
			}
			this.widget.showKeyboard();
		} else {
			this.widget.hideKeyboard();
		}
	}
	

	
}
