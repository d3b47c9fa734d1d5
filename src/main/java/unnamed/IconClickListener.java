/*
 * Turns a tap on the edit text's icon into an event: the widget fires its stored action with
 * itself as the source.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

class IconClickListener implements CustomEditText.OnIconClickListener {
	private final InputElement widget;
	private final Event action;
	
	IconClickListener(InputElement widget, Event action) {
		super();
		this.widget = widget;
		this.action = action;
	}

	@Override
	public void onClick(Drawable drawable) {
		widget.fireEventData(widget, action);
	}

}
