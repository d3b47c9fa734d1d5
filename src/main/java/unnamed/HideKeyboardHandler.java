/*
 * Runs once, after the delay set by KeyboardManager. It hides the system soft keyboard for the
 * manager's EditText and, unless adjustMargin is set, raises the page above the mini keyboard. A
 * null keepMode is resolved first from the mode saved under the session key, then to PARENT. The
 * matching layout id name and the keyboard layout's height are then passed to adjustLayoutMargin.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Hides the system keyboard and moves the layout above the mini keyboard.
 */
class HideKeyboardHandler extends Handler {
	/**
	 * keyboardManager
	 */
	final KeyboardManager manager;
	final boolean adjustMargin;
	final ViewGroup rootGroup;
	HideKeyboardHandler(KeyboardManager manager, boolean adjustMargin, ViewGroup rootGroup) {
		super();
		this.manager = manager;
		this.adjustMargin = adjustMargin;
		this.rootGroup = rootGroup;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ViewUtils.hideKeybroad(this.manager.editText);
		super.handleMessage(msg);
		if(!adjustMargin) {
			if(manager.keepMode == null) {
				if(manager.keepModes.get(KeyboardManager.sessionKey) == null) {
					manager.keepMode = KeyboardManager.KeepMode.PARENT;
				}
				else {
					manager.keepMode = manager.keepModes.get(KeyboardManager.sessionKey);
				}
			}
			if(manager.keepMode != null) {
				switch(manager.keepMode) {
					case BACKGROUND: {
						manager.adjustLayoutMargin(rootGroup, "mini_keepbackground_layout", manager.keyboardLayout.getHeight());
						break;
					}
					case PARENT: {
						manager.adjustLayoutMargin(rootGroup, "mini_layout", manager.keyboardLayout.getHeight());
						break;
					}
					case PRE: {
						manager.adjustLayoutMargin(rootGroup, "mini_keeppre_layout", manager.keyboardLayout.getHeight());
						break;
					}
						default:{
							
						}
				}
			}
		}
	}
}
