/*
 * Global listener for logout that posts LoginStatus(false, false) on the application's event bus,
 * so subscribers see a logged-out, non-manual status.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.veltara.framework.event.IBusinessListener;

import unnamed.LoginStatus;

class APadApplication$14 implements IBusinessListener<AuthBusiness.AuthEvent.LoginOutEvent> {
	final APadApplication application;

	APadApplication$14(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginOutEvent evt) {
		application.postEvent((new LoginStatus(false, false))); // 退出类消息，不应该手动触发
	}
}
