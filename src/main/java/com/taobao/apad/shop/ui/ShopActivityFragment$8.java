/*
 * Success listener that writes a fixed log line about applying a shop bonus and shows a fixed
 * success tip to the user; it reads nothing from the event.
 */
package com.taobao.apad.shop.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.shop.ui.ShopActivityFragment;
import unnamed.ToastHelper;

public class ShopActivityFragment$8 implements IBusinessListener<APIEvent.SuccessEvent> {
	public ShopActivityFragment$8(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;
	@Override
	public void onHappen(APIEvent.SuccessEvent successEvent) {
		TaoLog.Loge(ShopActivityFragment.TAG, "Apply ShopBonusBusiness Successful");
		ToastHelper.showTip("店铺优惠券领取成功！");
	}
}
