/*
 * Listens for the goods list's view-start event but does nothing with it: the handler body is
 * empty and the stored fragment is never read.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchGoodsFragment;

public class SearchGoodsViewStartListener implements
		IBusinessListener<LogicEvent.ViewStartEvent> {

	final SearchGoodsFragment fragment;
	public SearchGoodsViewStartListener(SearchGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onHappen(LogicEvent.ViewStartEvent e) {
	}

}
