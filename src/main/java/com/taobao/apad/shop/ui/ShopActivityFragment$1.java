/*
 * Listener that holds the ShopActivityFragment passed to its constructor and passes each
 * page-success event straight to that fragment's handlePageSuccess, which does all the handling.
 */
package com.taobao.apad.shop.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$1 implements IBusinessListener<LogicEvent.PageSuccessEvent> { 
	public ShopActivityFragment$1(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
    
	final ShopActivityFragment shopActivityFragment;
	@Override
	public void onHappen(LogicEvent.PageSuccessEvent pageSuccessEvent) {
		shopActivityFragment.handlePageSuccess(pageSuccessEvent);
	}
}
