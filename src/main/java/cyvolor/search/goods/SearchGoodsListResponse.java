/*
 * Response object whose results sit directly on it: the total count kept as a string, the list of
 * goods items and a search hint, each with a getter and setter. getData returns null, so callers
 * read these three fields instead.
 */
package cyvolor.search.goods;

import android.taobao.apirequest.BaseOutDo;

import java.util.List;

import unnamed.GoodsItemData;
import unnamed.SearchHint;

/**
 * 搜索宝贝列表返回，平铺结构，没有data节点
 */
public class SearchGoodsListResponse extends BaseOutDo {
	private String totalResults;
	private List<GoodsItemData> itemsArray;
	private SearchHint searchHint;

	@Override
	public Object getData() {
		return null;
	}
	public String getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(String totalResults) {
		this.totalResults = totalResults;
	}
	public List<GoodsItemData> getItemsArray() {
		return itemsArray;
	}
	public void setItemsArray(List<GoodsItemData> itemsArray) {
		this.itemsArray = itemsArray;
	}
	public SearchHint getSearchHint() {
		return searchHint;
	}
	public void setSearchHint(SearchHint searchHint) {
		this.searchHint = searchHint;
	}
}
