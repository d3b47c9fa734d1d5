/*
 * Key handling for DockWindowFragment's dialog: all key-up events are consumed and a back key-up
 * calls XRouter.back(); key-down events are not consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes key-up events and routes the back key to the navigator.
 */
class DockWindowKeyListener implements DialogInterface.OnKeyListener {

	final DockWindowFragment dockWindow;

	DockWindowKeyListener(DockWindowFragment dockWindow) {
		this.dockWindow = dockWindow;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				XRouter.back();
			}
			// Set for any key-up, back or not.
			consumed = true;
		}

		return consumed;
	}
}
