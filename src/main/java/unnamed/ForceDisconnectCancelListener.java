/*
 * The cancel button of the force-disconnect message box; it navigates back through XRouter.
 */
package unnamed;

import android.view.View;

class ForceDisconnectCancelListener implements View.OnClickListener {

	final ForceDisconnectRunnable parent;

	ForceDisconnectCancelListener(ForceDisconnectRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		XRouter.back();
	}

}
