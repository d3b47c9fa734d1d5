/*
 * Error-event listener that logs the API error and then switches the ShopActivityFragment to its
 * network-error display through showNetworkError.
 */
package com.taobao.apad.shop.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$7 implements IBusinessListener<APIEvent.ErrorEvent> {
	public ShopActivityFragment$7(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;
	
	@Override
	@Happen(stopPropagation=true)	
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
		// Logging comes before the view change, and the text is built from the error event by
		// ApiEventLogHelper.
		TaoLog.Loge(ShopActivityFragment.TAG, ApiEventLogHelper.makeLogInfo(errorEvent));
		shopActivityFragment.showNetworkError();
	}
}
