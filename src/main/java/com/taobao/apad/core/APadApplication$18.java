/*
 * Global listener that sends a logic-layer ApiLockedEvent to handleErrorDialog with the
 * network-busy string, routed like the API-layer variant.
 */
package com.taobao.apad.core;

import com.taobao.apad.R;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

class APadApplication$18 implements IBusinessListener<LogicEvent.ApiLockedEvent> {
	final APadApplication application;

	APadApplication$18(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(LogicEvent.ApiLockedEvent evt) {
		application.handleErrorDialog(evt, APadApplication.me().getResources().getString(R.string.common_dialog_network_busy));
	}
}
