/*
 * After a successful card read, writes the returned number into the edit text and moves the cursor
 * to its end; without a field nothing happens.
 */
package unnamed;

class InputReadCallback extends BankCardReadCallback {
	final InputElement widget;

	InputReadCallback(InputElement widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onReadSuccess(String bankId) {
		if(widget.editText != null) {
			this.widget.editText.setText(bankId);
			widget.editText.setSelection(widget.editText.getEditableText().toString().length());
		}
	}

}
