/*
 * After each text change, fires a ValueChanged event and toggles the clear icon: non-empty text
 * shows it and hides a visible error, and an empty field hides it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

	private final InputElement widget;
	
	InputTextWatcher(InputElement widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (this.widget.editText == null)
			return;
		
		// Fired before the length check, so clearing the field also reports a change.
		this.widget.fireEvent(this, new EventType2(EventType2.ActionKind.ValueChanged));
		
		if (this.widget.editText.getText().toString().length() > 0) {
			if(this.widget.errorView.getVisibility() == View.VISIBLE) {
				this.widget.errorView.setVisibility(View.GONE);
			}
			
			this.widget.showClearIcon(this.widget.editText);
		} else {
			this.widget.hideClearIcon(this.widget.editText);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
	
}
