/*
 * During a login in progress, makes the fragment's load page visible in its loading state, but
 * only while the fragment is visible.
 */
package unnamed;

import android.view.View;

class LoggingInRunnable implements Runnable {

	final LoginStateListener listener;

	LoggingInRunnable(LoginStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.owner.isVisible()) {
			listener.owner.loadPage.setVisibility(View.VISIBLE);
			listener.owner.loadPage.showLoading();
		}
	}
}
