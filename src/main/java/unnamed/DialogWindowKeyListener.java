/*
 * Handles keys for DialogWindowFragment's dialog: every key-up event is consumed, and a back
 * key-up also calls XRouter.back(), while key-down events are returned unconsumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes key-up events and routes the back key to the navigator.
 */
class DialogWindowKeyListener implements DialogInterface.OnKeyListener {

    final DialogWindowFragment dialogWindow;

    DialogWindowKeyListener(DialogWindowFragment dialogWindow) {
        this.dialogWindow = dialogWindow;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;

        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                XRouter.back();
            }
            // Runs for every key-up, not only back, because the switch has no other case.
            consumed = true;
        }

        return consumed;
    }
}
