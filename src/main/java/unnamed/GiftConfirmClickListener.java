/*
 * Confirm button handler for GiftSelectView that closes the popup only when the gift quantity is
 * valid, and otherwise toasts the returned reason.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

class GiftConfirmClickListener implements View.OnClickListener {
	final GiftSelectView owner;

	GiftConfirmClickListener(GiftSelectView view) {
		this.owner = view;
	}

	@Override
	public void onClick(View view) {
		Pair<Boolean, String> status = this.owner.gifts.isValidQuantity();
		if (!status.first.booleanValue()) {
			ToastHelper.showFeedback(status.second, -1);
		} else {
			// Clearing the snapshot stops dismissPopup from restoring the old selections, so the
			// user's picks stay.
			this.owner.selectedStates = null;
			this.owner.dismissPopup();
		}
	}
}
