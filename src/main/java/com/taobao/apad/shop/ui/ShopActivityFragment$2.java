/*
 * Data-error listener that keeps the ShopActivityFragment it was built with and forwards each
 * DataErrorEvent to handleDataError; the Happen annotation sets stopPropagation to true on the
 * handler.
 */
package com.taobao.apad.shop.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$2 implements IBusinessListener<LogicEvent.DataErrorEvent> { 
	public ShopActivityFragment$2(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
    final ShopActivityFragment shopActivityFragment;

	@Override
	@Happen(stopPropagation=true)
	public void onHappen(LogicEvent.DataErrorEvent dataErrorEvent) {
		shopActivityFragment.handleDataError(dataErrorEvent);
	}
}
