/*
 * When the goods list reports its view end, switches off the grid's auto-load, but only for a
 * non-empty result in grid mode.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchGoodsFragment;

public class SearchGoodsViewEndListener implements
		IBusinessListener<LogicEvent.ViewEndEvent> {

	final SearchGoodsFragment fragment;
	public SearchGoodsViewEndListener(SearchGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onHappen(LogicEvent.ViewEndEvent e) {
		// A zero total is left alone here because the page-success listener has already turned
		// auto-load off for that case.
		if(null != fragment.listDataLogic && fragment.listDataLogic.getTotalNum() > 0){
			if (fragment.displayMode == SearchGoodsFragment.MODE_GRID && null != fragment.gridView) {
				fragment.gridView.enableAutoLoad(false);
			}
		}
	}

}
