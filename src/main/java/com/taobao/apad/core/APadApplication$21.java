/*
 * Listener added by handleAuthError for logins that need a user name and password. It clears
 * AuthBusiness and opens the same LoginFragment dialog with mLoginCallbackListener.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;
import com.veltara.framework.event.IBusinessListener;

import unnamed.XRouter;
import unnamed.DialogRequest;

class APadApplication$21 implements IBusinessListener<AuthBusiness.AuthEvent.LoginNeedNamePassEvent> {
	final APadApplication application;

	APadApplication$21(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginNeedNamePassEvent evt) {
		//清空登陆事件
		AuthBusiness.me().clear();
		XRouter.forwardPage(new DialogRequest(LoginFragment.class, application.mLoginCallbackListener));
	}
}
