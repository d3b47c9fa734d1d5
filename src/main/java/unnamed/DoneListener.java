/*
 * When the edit text reports its done action, hides the keyboard for the widget's field.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.CustomEditText;

class DoneListener  implements CustomEditText.OnDoneListener {
	
	private final InputElement widget;
	
	DoneListener(InputElement widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onDone() {
		ViewUtils.hideKeybroad(this.widget.editText);
	}

}
