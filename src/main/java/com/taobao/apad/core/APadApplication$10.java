/*
 * Global listener that passes a logic-layer UnauthorizedEvent to handleAuthError, which records it
 * for retry and starts automatic login.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

class APadApplication$10 implements IBusinessListener<LogicEvent.UnauthorizedEvent> {
	final APadApplication application;

	APadApplication$10(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(LogicEvent.UnauthorizedEvent evt) {
		application.handleAuthError(evt);
	}
}
