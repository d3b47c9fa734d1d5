/*
 * Listener for the first page of shop results whose handler is empty, so the first-page event
 * changes nothing in the shop fragment.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;

public class SearchShopFirstPageSuccessListener implements IBusinessListener<LogicEvent.FirstPageSuccessEvent>{
	
	final SearchShopFragment fragment;
	public SearchShopFirstPageSuccessListener(SearchShopFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onHappen(LogicEvent.FirstPageSuccessEvent event) {
		
	}

}
