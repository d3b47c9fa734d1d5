/*
 * Global listener that sends an API-layer ErrorEvent to handleErrorDialog with no message, queuing
 * it for retry.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$7 implements IBusinessListener<APIEvent.ErrorEvent> {
	final APadApplication application;

	APadApplication$7(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.ErrorEvent evt) {
		application.handleErrorDialog(evt, null);
	}
}
