/*
 * Reopens input for the widget: through its own showKeyboard when its keyboard is reported
 * showing, else the system keyboard on the edit text.
 */
package unnamed;

class PasswordToggleTask implements Runnable {
	final InputElement widget;
	
	PasswordToggleTask(InputElement widget) {
		this.widget = widget;
	}
	
    @Override
    public void run() {
    	if (this.widget.isKeyboardShowing()) {
    		this.widget.showKeyboard();
    	} else {
    		ViewUtils.showKeybroad(this.widget.editText);
    	}
    }
	
}
