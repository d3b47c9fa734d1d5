/*
 * Failure-event listener that logs the failed API call and then switches the ShopActivityFragment
 * to its server-error display through showServerError.
 */
package com.taobao.apad.shop.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$6 implements IBusinessListener<APIEvent.FailureEvent> {
	public ShopActivityFragment$6(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;

	@Override
	@Happen(stopPropagation=true)
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		// The log text is built from the failure event by ApiEventLogHelper and written at error
		// level under the fragment's TAG.
		TaoLog.Loge(ShopActivityFragment.TAG, ApiEventLogHelper.makeLogInfo(failureEvent));
		shopActivityFragment.showServerError();
	}
}
