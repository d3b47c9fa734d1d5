/*
 * Runs when the check-code dialog is dismissed. Only if verification passed does it rerun the
 * queued business events, newest first. It then always empties the queue, so a later showing
 * starts fresh.
 */
package unnamed;

import android.content.DialogInterface;

import com.veltara.framework.event.BusinessEvent;

class CheckCodeDismissListener implements DialogInterface.OnDismissListener {
    final CheckCodeWindow owner;

    CheckCodeDismissListener(CheckCodeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.checkPassed) {
        	int size = owner.retryEvents.size() - 1;
        	for (int i = size; i>=0; i--) {
        		owner.retryEvents.get(i).getBusiness().retryAll();
        	}
        }
        
        owner.retryEvents.clear();
    }
}
