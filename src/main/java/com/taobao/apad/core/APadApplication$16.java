/*
 * Global listener that sends a login LoginNeedManualCheckEvent to handleErrorDialog without a
 * message. It takes the same check-code window path as the API-layer variant.
 */
package com.taobao.apad.core;

import com.taobao.apad.business.AuthBusiness;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$16 implements IBusinessListener<AuthBusiness.AuthEvent.LoginNeedManualCheckEvent> {
	final APadApplication application;

	APadApplication$16(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(AuthBusiness.AuthEvent.LoginNeedManualCheckEvent evt) {
		application.handleErrorDialog(evt, null);
	}
}
