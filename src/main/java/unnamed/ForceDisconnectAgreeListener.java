/*
 * The agree button of the force-disconnect box; it starts a login through the fragment's
 * LoginStateChecker.
 */
package unnamed;

import android.view.View;

class ForceDisconnectAgreeListener implements View.OnClickListener {

	final ForceDisconnectRunnable parent;

	ForceDisconnectAgreeListener(ForceDisconnectRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.listener.owner.loginManager.login();
	}
}
