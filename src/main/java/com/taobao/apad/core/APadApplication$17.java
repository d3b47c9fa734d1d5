/*
 * Global listener that sends an API-layer ApiLockedEvent to handleErrorDialog with the
 * network-busy string, shown in the network error dialog.
 */
package com.taobao.apad.core;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class APadApplication$17 implements IBusinessListener<APIEvent.ApiLockedEvent> {
	final APadApplication application;

	APadApplication$17(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.ApiLockedEvent evt) {
		application.handleErrorDialog(evt, APadApplication.me().getResources().getString(R.string.common_dialog_network_busy));
	}
}
