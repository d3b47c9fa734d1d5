/*
 * Shows the widget's keyboard through InputElement.showKeyboard whenever the bound view is
 * clicked.
 */
package unnamed;

import android.view.View;

class FieldClickListener implements View.OnClickListener {

	private final InputElement widget;
	
	FieldClickListener(InputElement widget) {
		super();
		this.widget = widget;
	}
	
	@Override
	public void onClick(View v) {
		this.widget.showKeyboard();
	}

}
