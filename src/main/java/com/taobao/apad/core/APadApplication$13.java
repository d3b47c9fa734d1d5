/*
 * Global listener for login success that posts LoginStatus(true, isManualLogin) on the
 * application's event bus. It then updates the statistics account with the nickname from the
 * event's AuthBusiness.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.statistic.TBS;
import com.veltara.framework.event.IBusinessListener;

import unnamed.LoginStatus;

class APadApplication$13 implements IBusinessListener<AuthBusiness.AuthEvent.LoginSuccessEvent> {
	final APadApplication application;

	APadApplication$13(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginSuccessEvent evt) {
		application.postEvent(new LoginStatus(true, evt.isManualLogin));
		// The cast assumes the event came from AuthBusiness; any other business would throw
		// ClassCastException.
		TBS.updateUserAccount(((AuthBusiness) evt.getBusiness()).getTaoAccount().nickname);
	}
}
