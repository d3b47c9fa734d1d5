/*
 * Login-success listener added to AuthBusiness by handleAuthError. It clears AuthBusiness, then
 * calls retryAll on the business of the unauthorized event recorded in uevent, if one is set.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$19 implements IBusinessListener<AuthBusiness.AuthEvent.LoginSuccessEvent> {
	final APadApplication application;

	APadApplication$19(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginSuccessEvent evt) {
		//清空登陆事件
		AuthBusiness.me().clear();
		if (application.uevent != null) {
			// 重试数据
			application.uevent.getBusiness().retryAll();
		}
	}
}
