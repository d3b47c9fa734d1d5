/*
 * Error-event listener for ShopActivityFragment that tells the user about an API error with a
 * short tip and calls no fragment method.
 */
package com.taobao.apad.shop.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.ui.ShopActivityFragment;
import unnamed.ToastHelper;

public class ShopActivityFragment$10 implements IBusinessListener<APIEvent.ErrorEvent> {
	public ShopActivityFragment$10(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}

	final ShopActivityFragment shopActivityFragment;
	@Override
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
		
		// Logged at error level under the fragment's shared TAG, with the text built from the
		// event by ApiEventLogHelper.
		TaoLog.Loge(ShopActivityFragment.TAG, ApiEventLogHelper.makeLogInfo(errorEvent));
		ToastHelper.showTip(errorEvent.getApiText());
	}
}
