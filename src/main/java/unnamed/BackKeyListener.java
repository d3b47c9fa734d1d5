/*
 * Listens for keys on a dialog and closes the owning scan fragment's scanner when the back key
 * goes down.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
        final CodeScanFragment owner;
        BackKeyListener(CodeScanFragment fragment){
            owner = fragment;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            int action = event.getAction();

            if (action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    owner.closeScanner();
                }
            }
            // Returning false leaves the key unconsumed, so the dialog still handles it itself.
            return false;
        }
    }
