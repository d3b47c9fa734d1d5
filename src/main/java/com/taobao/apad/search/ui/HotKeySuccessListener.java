/*
 * Parses a successful hot-word response with fastjson, turns up to eight keywords into search
 * items, and installs them as a new adapter on the owner's hot-word grid. An empty keyword list
 * instead switches the area to its empty state.
 */
package com.taobao.apad.search.ui;

import com.alibaba.fastjson.JSON;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import java.util.ArrayList;

import unnamed.SearchFragment;
import unnamed.SearchHistoryItem;
import unnamed.SearchKeywordAdapter;
import unnamed.SuggestionResult;

/**
 * 订阅HotKeyConnection请求Success事件。 显示热词列表。
 */
public class HotKeySuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
	final SearchFragment owner;

	public HotKeySuccessListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent event) {
		HttpResponse resp = event.getResponse(HttpResponse.class);
		SuggestionResult dataObject = JSON.parseObject(resp.getData(), SuggestionResult.class);
		// A null parse result changes nothing, so the empty state keeps whatever value it had
		// before.
		if (dataObject != null) {
			ArrayList<String> hotkeyList = dataObject.getQuerys();
			if(hotkeyList.size()<=0){
				SearchFragment.setHotKeyEmptyState(owner, true);
			} else {
				int howmany = 8;
			    ArrayList<SearchHistoryItem> hotwordsData = new ArrayList<SearchHistoryItem>();
			    // The item count is capped at eight. With 12 hot words, items are built from
			    // indices 0 to 7; with 3, all three are used.
			    howmany = hotkeyList.size() > 8 ? 8 : hotkeyList.size();
				ArrayList<Integer> nList = new ArrayList<Integer>();
				int i = 0;
				while (hotwordsData.size() < howmany) {
					SearchHistoryItem history = new SearchHistoryItem();
					history.setKeyword(hotkeyList.get(i));
					history.setSearchType(1);
					hotwordsData.add(history);
					nList.add(i);
					i++;
				}

				// The adapter is stored on the fragment first and then read back for the grid.
				// Only after that is the empty state cleared, so the grid already has data when it
				// is shown.
				SearchFragment.setHotKeyAdapter(owner, new SearchKeywordAdapter(SearchFragment.getContext(owner), hotwordsData));
				owner.hotKeyGrid.setAdapter(SearchFragment.getHotKeyAdapter(owner));
				SearchFragment.setHotKeyEmptyState(owner, false);
			}
		}
	}
}
