/*
 * Retry button of the login-fail page. With no active network it shows a single-button message
 * asking the user to check network settings. Otherwise it calls login on the fragment's
 * LoginStateChecker.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

class LoginRetryListener implements View.OnClickListener {

	final LoginFailRunnable parent;

	LoginRetryListener(LoginFailRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (!WangxinManager
				.isNetWorkActive(APadApplication.me().getApplicationContext())) {
			MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
			options.setButtonStyle(1);
			MessageBox messageBox = new MessageBox(options);
			messageBox.show("网络异常，请检查网络设置");
		} else {
			parent.listener.owner.loginManager.login();
		}
	}
}
