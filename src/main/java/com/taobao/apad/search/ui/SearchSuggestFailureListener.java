/*
 * On failure, reads the event's payload as a SearchResponse and passes it to the fragment's
 * suggestion update. The success and system-mistake listeners use the same path, so
 * updateSuggestions must cope with failure payloads.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;
import unnamed.SearchResponse;

/**
 * 订阅请求Failure事件。
 */
public class SearchSuggestFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
	final SearchFragment owner;

	public SearchSuggestFailureListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	@Happen(stopPropagation = true)
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		SearchResponse response = failureEvent.getResponse(SearchResponse.class);
		SearchFragment.updateSuggestions(owner, response);
	}
}
