/*
 * One page of shop item results: the items as AuctionItem entries, plus totalResults, currentPage
 * and pageSize. The three counts are Strings as received, so working out a page count means
 * parsing them first. For example, totalResults 45 with pageSize 20 gives 45/20 rounded up, which
 * is 3 pages.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AuctionItem;

public class ComTaobaoSearchApiGetShopItemListResponseData implements IMTOPDataObject {
	private String totalResults;
	private String currentPage;
	private String pageSize;
	private List<AuctionItem> itemsArray;

	public String getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(String totalResults) {
		this.totalResults = totalResults;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public List<AuctionItem> getItemsArray() {
		return itemsArray;
	}
	public void setItemsArray(List<AuctionItem> itemsArray) {
		this.itemsArray = itemsArray;
	}
}
