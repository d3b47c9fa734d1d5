/*
 * After a failed login, shows the login-fail message with a retry button wired to
 * LoginRetryListener and logs the page-load end. Both happen only while the fragment is visible.
 */
package unnamed;

import com.taobao.apad.R;

class LoginFailRunnable implements Runnable {

	final LoginStateListener listener;

	LoginFailRunnable(LoginStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.owner.isVisible()) {
			listener.owner.loadPage.showError(R.drawable.net_off,
					listener.owner.getString(R.string.wangxin_login_fail),
					null, "重新登录", new LoginRetryListener(this));
			UtLogger.pageLoadEnd(-1, R.string.ut_aliwangwang,
					listener.owner.hashCode());
		}
	}
}
