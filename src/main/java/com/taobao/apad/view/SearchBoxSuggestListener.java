/*
 * Handles successful suggestion responses for a SearchBox. Unless the box is marked destroyed, it
 * takes the keyword list from the response data. When that list is non-empty, it loads the list
 * into the box's adapter and shows the suggestion popup under its anchor.
 */
package com.taobao.apad.view;

import android.widget.ListView;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.List;

import cyvolor.com.taobao.search.api.getSuggest.ComTaobaoSearchApiGetSuggestResponse;

import unnamed.KeywordCount;
import unnamed.SuggestData;

class SearchBoxSuggestListener implements IBusinessListener<APIEvent.SuccessEvent> {

	final SearchBox searchBox;

	SearchBoxSuggestListener(SearchBox searchBox) {
		this.searchBox = searchBox;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent event) {
		if (this.searchBox.destroyed) {
			return;
		} else {
			final ComTaobaoSearchApiGetSuggestResponse response = event
					.getResponse(ComTaobaoSearchApiGetSuggestResponse.class);
			if (null != response) {
				final SuggestData data = response.getData();
				if (null != data) {
					final List<KeywordCount> nCounts = data.getResult();
					// A null response, null data or an empty list leaves the popup as it was.
					if (null != nCounts && nCounts.size() > 0) {
						searchBox.suggestAdapter.changeAdapter(nCounts);
						if (null != searchBox.suggestAnchor) {
							searchBox.suggestPopup
									.setAnchorView(searchBox.suggestAnchor);
						}
						searchBox.suggestPopup.show();
						final ListView listView = searchBox.suggestPopup
								.getListView();
						listView.setDivider(null);
					}
				}
			}
		}
	}
}
