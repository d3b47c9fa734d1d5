/*
 * Login-failure listener added to AuthBusiness by handleAuthError. It clears AuthBusiness, then
 * opens LoginFragment as a dialog through XRouter, passing the application's
 * mLoginCallbackListener.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;
import com.veltara.framework.event.IBusinessListener;

import unnamed.XRouter;
import unnamed.DialogRequest;

class APadApplication$20 implements IBusinessListener<AuthBusiness.AuthEvent.LoginFailEvent> {
	final APadApplication application;

	APadApplication$20(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginFailEvent evt) {
		//清空登陆事件
		AuthBusiness.me().clear();
		XRouter.forwardPage(new DialogRequest(LoginFragment.class, application.mLoginCallbackListener));
	}
}
