/*
 * Handles error events by setting the owner's history empty state to true. It does not touch the
 * suggestion list that the other suggestion listeners update.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;

/**
 * 订阅请求Error事件。
 */
public class SearchSuggestErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
	final SearchFragment owner;

	public SearchSuggestErrorListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
		SearchFragment.setHistoryEmptyState(owner, true);
	}
}
