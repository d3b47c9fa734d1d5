/*
 * Global listener that shows a toast with the API text of an API-layer FailureEvent instead of
 * opening any dialog.
 */
package com.taobao.apad.core;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ToastHelper;

class APadApplication$8 implements IBusinessListener<APIEvent.FailureEvent> {
	final APadApplication application;

	APadApplication$8(APadApplication application) {
		this.application = application;
	}


	@Override
	public void onHappen(APIEvent.FailureEvent evt) {
		ToastHelper.showTip(evt.getApiText());
	}
}
