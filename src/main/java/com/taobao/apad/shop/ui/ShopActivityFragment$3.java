/*
 * Page-failure listener that keeps the ShopActivityFragment it was built with and forwards each
 * PageFailureEvent to handlePageFailure; its handler is annotated with Happen and stopPropagation
 * set to true.
 */
package com.taobao.apad.shop.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ShopActivityFragment$3 implements IBusinessListener<LogicEvent.PageFailureEvent> {
	public ShopActivityFragment$3(ShopActivityFragment arg) {
		shopActivityFragment = arg;
	}
	final ShopActivityFragment shopActivityFragment;

	@Override
	@Happen(stopPropagation=true)
	public void onHappen(LogicEvent.PageFailureEvent pageFailureEvent) {
		shopActivityFragment.handlePageFailure(pageFailureEvent);
	}
}
