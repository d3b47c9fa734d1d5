/*
 * Key listener for the slide dialog: a back-key release goes through XRouter.back, and every key
 * release is reported as handled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SlideDialogKeyListener implements DialogInterface.OnKeyListener {

    final SlideDialogFragment	fragment;

    SlideDialogKeyListener(SlideDialogFragment fragment1) {
        fragment = fragment1;
    }

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 所有抬起事件都视为已处理
        boolean handled = true;
        // Down events return false and go on to the dialog's own handling. Consuming each release
        // keeps the dialog from acting on the back key itself.
        if(event.getAction() == KeyEvent.ACTION_UP){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                XRouter.back();
            }
        }else{
            handled = false;
        }
        return handled;
    }
}
