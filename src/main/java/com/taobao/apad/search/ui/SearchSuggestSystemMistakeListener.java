/*
 * On a system mistake, reads the event's payload as a SearchResponse and hands it to the same
 * suggestion update that success and failure use. Any response shape reaching that method must
 * therefore be handled there.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;
import unnamed.SearchResponse;

/**
 * 订阅请求SystemMistake事件。
 */
public class SearchSuggestSystemMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
	final SearchFragment owner;

	public SearchSuggestSystemMistakeListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	@Happen(stopPropagation = true)
	public void onHappen(APIEvent.SystemMistakeEvent systemMistakeEvent) {
		SearchResponse response = systemMistakeEvent.getResponse(SearchResponse.class);
		SearchFragment.updateSuggestions(owner, response);
	}
}
