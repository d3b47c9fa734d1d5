/*
 * Passes a cancel of the modal dialog on to whatever listener the ModalDialog holds at that
 * moment, and does nothing while none is set.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelForwarder implements DialogInterface.OnCancelListener {
		final ModalDialog owner;
        DialogCancelForwarder(ModalDialog owner){
            this.owner = owner;
        }
        
        @Override
        public void onCancel(DialogInterface dialog) {
            if(owner.cancelListener != null){
            	owner.cancelListener.onCancel(dialog);
            }
        }
    }
