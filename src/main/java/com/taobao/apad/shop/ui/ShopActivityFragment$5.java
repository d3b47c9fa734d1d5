/*
 * Success listener whose only job is to hand the API success event to the fragment's
 * handleShopItemsByIdsSuccess, where the result is processed.
 */
package com.taobao.apad.shop.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$5 implements IBusinessListener<APIEvent.SuccessEvent> {
	public ShopActivityFragment$5(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;
	@Override
	public void onHappen(APIEvent.SuccessEvent successEvent) {
		shopActivityFragment.handleShopItemsByIdsSuccess(successEvent);
	}
}
