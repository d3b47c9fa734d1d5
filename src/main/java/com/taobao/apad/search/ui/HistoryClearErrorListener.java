/*
 * Receives error events for the owning SearchFragment and takes no action, so an error here leaves
 * the fragment and its views unchanged.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;

/***
 * 订阅HistoryClearConnection请求Error事件。
 */
public class HistoryClearErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
	final SearchFragment owner;

	public HistoryClearErrorListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(APIEvent.ErrorEvent errorEvent) {

	}
}
