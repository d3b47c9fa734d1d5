/*
 * Global listener that sends an API-layer NeedManualCheckEvent to handleErrorDialog without a
 * message. That method opens the check-code window from the event's API text.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$15 implements IBusinessListener<APIEvent.NeedManualCheckEvent> {
	final APadApplication application;

	APadApplication$15(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.NeedManualCheckEvent evt) {
		application.handleErrorDialog(evt, null);
	}
}
