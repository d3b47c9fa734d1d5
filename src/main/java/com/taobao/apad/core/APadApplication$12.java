/*
 * Global listener that sends a logic-layer SystemMistakeEvent to handleErrorDialog with the
 * network-mistake string, sharing the routing of the API-layer variant.
 */
package com.taobao.apad.core;

import com.taobao.apad.R;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

class APadApplication$12 implements IBusinessListener<LogicEvent.SystemMistakeEvent> {
	final APadApplication application;

	APadApplication$12(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(LogicEvent.SystemMistakeEvent evt) {
		application.handleErrorDialog(evt, APadApplication.me().getResources().getString(R.string.common_dialog_network_mistake));
	}
}
