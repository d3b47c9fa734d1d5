/*
 * Global listener that sends a logic-layer DataErrorEvent to handleErrorDialog with no message
 * text, queuing it for retry.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

class APadApplication$5 implements IBusinessListener<LogicEvent.DataErrorEvent> {
	final APadApplication application;

	APadApplication$5(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(LogicEvent.DataErrorEvent evt) {
		application.handleErrorDialog(evt, null);
	}
}
