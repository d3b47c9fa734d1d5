/*
 * Submit button handler that asks the view's requester for a SubmitOrder action, and does nothing
 * while no requester is set.
 */
package unnamed;

import android.view.View;

class SubmitOrderClickListener implements View.OnClickListener {
	
	final SubmitOrderView owner;

	SubmitOrderClickListener(SubmitOrderView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		if (owner.requester != null) {
			owner.requester.request(OrderRequester.OrderAction.SubmitOrder, null);
		}
	}
	
}
