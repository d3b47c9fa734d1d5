/*
 * Turns taps on the mini keyboard into edits of the manager's EditText and into keyboard switches.
 * onKey handles shift, mode change, the symbol page toggle, cancel and delete, and inserts text at
 * the selection start for every other code. The swipe, press and text callbacks do nothing.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;

/**
 * keyboard action listener
 */
class KeyActionListener implements KeyboardView.OnKeyboardActionListener {

	/**
	 * keyboardManager
	 */
	final KeyboardManager keyboardManager;

	KeyActionListener(KeyboardManager keyboardManager) {
		super();
		this.keyboardManager = keyboardManager;
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void onRelease(int primaryCode) {
		// onKey also handles KEYCODE_CANCEL, so resetLayout may run twice for
		// one press; it does nothing once the layout is gone.
		if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			keyboardManager.resetLayout(keyboardManager.activity, keyboardManager.keepMode);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = keyboardManager.editText.getText();
		// Inserts and deletes use only the selection start; a selected range is not replaced.
		int start = keyboardManager.editText.getSelectionStart();

		String symbol;

		switch (primaryCode) {

			case Keyboard.KEYCODE_SHIFT:
				// toggleShift edits the qwerty keys in place. Setting the keyboard again makes the
				// view redraw the new labels, and it also shows qwerty if another keyboard was up.
				keyboardManager.toggleShift();
				if (keyboardManager.miniKeyboardView != null) {
					keyboardManager.miniKeyboardView.setKeyboard(keyboardManager.qwertyKeyboard);
				}
				break;

			case Keyboard.KEYCODE_MODE_CHANGE:
				keyboardManager.toggleSymbols();
				break;

			// Code -9 flips between the two symbol pages; on the qwerty, digit or money keyboards
			// it does nothing.
			case -9:
				if (keyboardManager.miniKeyboardView != null) {
					if (keyboardManager.miniKeyboardView.getKeyboard() == keyboardManager.symbolsKeyboard) {
						keyboardManager.miniKeyboardView.setPreviewEnabled(true);
						keyboardManager.miniKeyboardView.setKeyboard(keyboardManager.moreSymbolsKeyboard);
					} else if (keyboardManager.miniKeyboardView.getKeyboard() == keyboardManager.moreSymbolsKeyboard) {
						keyboardManager.miniKeyboardView.setPreviewEnabled(true);
						keyboardManager.miniKeyboardView.setKeyboard(keyboardManager.symbolsKeyboard);
					}
				}
				break;

			case Keyboard.KEYCODE_CANCEL:
				keyboardManager.resetLayout(keyboardManager.activity, keyboardManager.keepMode);
				// Returns before the default branch, so the cancel code is never inserted as text.
				return;

			// Delete removes the one char before the cursor. Nothing happens
			// at position 0 or on empty text.
			case Keyboard.KEYCODE_DELETE:
				if (editable != null && editable.length() > 0 && start > 0) {
					editable.delete(start - 1, start);
				}
				return;

			default:
				// A code found in the symbol table inserts its string, so 9005 inserts "%". Any
				// other code is cast to a char, so 97 inserts "a".
				symbol = keyboardManager.symbolTable.getSymbol(Integer.valueOf(primaryCode));
				if (!TextUtils.isEmpty(symbol)) {
					editable.insert(start, symbol);
				} else {
					CharSequence condition = Character.toString((char)primaryCode);
					if (condition != null && condition.length() > 0) {
						editable.insert(start, condition);
					}
				}
		}
	}
}
