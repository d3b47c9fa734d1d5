/*
 * Global listener that sends an API-layer SystemMistakeEvent to handleErrorDialog with the
 * network-mistake string. It is queued in the check window instead if that window is showing.
 */
package com.taobao.apad.core;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$11 implements IBusinessListener<APIEvent.SystemMistakeEvent> {
	final APadApplication application;

	APadApplication$11(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.SystemMistakeEvent evt) {
		application.handleErrorDialog(evt, APadApplication.me().getResources().getString(R.string.common_dialog_network_mistake));
	}
}
