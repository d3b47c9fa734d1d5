/*
 * Handles the button made from createDialog's second list entry. A click forwards that
 * ButtonInfo's actions to dispatchEvents, which sends one Event per action to the form listener.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
	final ConfirmDialogForm.ButtonInfo buttonInfo ;
	final MiniActivityAdapter adapter ;
	NegativeButtonListener(MiniActivityAdapter adapter,ConfirmDialogForm.ButtonInfo info){
		this.adapter = adapter;
		this.buttonInfo = info;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		adapter.dispatchEvents(buttonInfo.actions);
	}
}
