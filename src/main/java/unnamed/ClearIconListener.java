/*
 * Clears the input of the widget reached through the owning FocusListener, then hides that field's
 * clear icon, when the icon is tapped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

class ClearIconListener implements CustomEditText.OnIconClickListener {
	
	private final FocusListener listener;

	ClearIconListener (FocusListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onClick(Drawable drawable) {
		this.listener.widget.editText.setText(null);
		this.listener.widget.hideClearIcon(this.listener.widget.editText);
	}

}
