/*
 * Global listener that sends a logic-layer PageFailureEvent to handleErrorDialog with no message
 * text, queuing it for retry.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

class APadApplication$6 implements IBusinessListener<LogicEvent.PageFailureEvent> {
	final APadApplication application;

	APadApplication$6(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(LogicEvent.PageFailureEvent evt) {
		application.handleErrorDialog(evt, null);
	}
}
