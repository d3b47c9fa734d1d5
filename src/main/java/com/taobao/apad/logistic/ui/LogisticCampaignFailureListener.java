/*
 * Logs an error when the campaign banner request fails; nothing else changes, so the banner stays
 * however the layout and earlier responses left it.
 */
package com.taobao.apad.logistic.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class LogisticCampaignFailureListener implements
		IBusinessListener<APIEvent.FailureEvent> {

	final LogisticFragment fragment;

	LogisticCampaignFailureListener(LogisticFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHappen(APIEvent.FailureEvent event) {
		TaoLog.Loge("LogisticFragment", "logistic campaign request failed");
	}

}
