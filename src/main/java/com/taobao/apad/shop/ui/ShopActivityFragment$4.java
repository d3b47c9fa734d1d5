/*
 * Listener that forwards each view-end event to the owning ShopActivityFragment's handleViewEnd;
 * it keeps no state beyond that fragment reference.
 */
package com.taobao.apad.shop.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$4 implements IBusinessListener<LogicEvent.ViewEndEvent> {
	public ShopActivityFragment$4(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;

	@Override
	public void onHappen(LogicEvent.ViewEndEvent viewEndEvent) {
		shopActivityFragment.handleViewEnd(viewEndEvent);
	}
}
