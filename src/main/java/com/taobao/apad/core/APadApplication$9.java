/*
 * Global listener that passes an API-layer UnauthorizedEvent to handleAuthError for automatic
 * login and later retry.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$9 implements IBusinessListener<APIEvent.UnauthorizedEvent> {
	final APadApplication application;

	APadApplication$9(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.UnauthorizedEvent evt) {
		application.handleAuthError(evt);
	}
}
