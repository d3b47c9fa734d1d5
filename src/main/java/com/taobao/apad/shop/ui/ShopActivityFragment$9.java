/*
 * Failure-event listener that logs the failed call and shows the event's API text as a tip,
 * leaving the fragment's own state untouched.
 */
package com.taobao.apad.shop.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.ui.ShopActivityFragment;
import unnamed.ToastHelper;

public class ShopActivityFragment$9 implements IBusinessListener<APIEvent.FailureEvent> {
	public ShopActivityFragment$9(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;

	@Override
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		// The log text is built from the event by ApiEventLogHelper and written at error level.
		TaoLog.Loge(ShopActivityFragment.TAG, ApiEventLogHelper.makeLogInfo(failureEvent));
		ToastHelper.showTip(failureEvent.getApiText());
	}
}
