/*
 * Turns a successful suggestion response into the shown list. The raw response data is parsed by
 * fastjson into a SearchResponse, which updateSuggestions then applies to the owning fragment.
 */
package com.taobao.apad.search.ui;

import com.alibaba.fastjson.JSON;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import unnamed.SearchFragment;
import unnamed.SearchResponse;

/**
 * 监听到智能提示的SuccessEvent事件,加载智能提示列表。
 */
public class SearchSuggestSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {

	final SearchFragment owner;

	public SearchSuggestSuccessListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent event) {
		HttpResponse resp = event.getResponse(HttpResponse.class);
		// Whatever parseObject returns, including null, is passed on to updateSuggestions without
		// a check.
		SearchResponse response = JSON.parseObject(resp.getData(), SearchResponse.class);
		SearchFragment.updateSuggestions(owner, response);
	}
}
