/*
 * Result payload of getShopShowCaseItem. It holds a list of AuctionItem entries together with
 * paging and showcase details, and every one of those details is kept as a String.
 */
package cyvolor.mtop.shop.getShopShowCaseItem;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AuctionItem;

public class MtopShopGetShopShowCaseItemResponseData implements IMTOPDataObject{

    /**
     * Starts as an empty list, so reading it is null-safe until a caller passes null to
     * setItemsArray. The setter keeps the given list without copying it.
     */
    private List<AuctionItem> itemsArray = new ArrayList<AuctionItem>();
    
    public List<AuctionItem> getItemsArray() {
    	return itemsArray;
    }

    public void setItemsArray(List<AuctionItem> itemsArray) {
    	this.itemsArray = itemsArray;
    }
    private String totalResults;
    /**
     * The paging fields here are Strings, while the request holds pageSize and cPage as longs, so
     * comparing them needs a conversion such as Long.parseLong. That call throws on null or
     * non-numeric text, so an unset field here would fail there.
     */
    private String pageSize;
    private String showcaseId;
    private String currentPage;
    private String showcaseTitle;
    
    public String getTotalResults() {
    	return totalResults;
    }

    public void setTotalResults(String totalResults) {
    	this.totalResults = totalResults;
    }
    public String getPageSize() {
    	return pageSize;
    }

    public void setPageSize(String pageSize) {
    	this.pageSize = pageSize;
    }
    public String getShowcaseId() {
    	return showcaseId;
    }

    public void setShowcaseId(String showcaseId) {
    	this.showcaseId = showcaseId;
    }
    public String getCurrentPage() {
    	return currentPage;
    }

    public void setCurrentPage(String currentPage) {
    	this.currentPage = currentPage;
    }
    public String getShowcaseTitle() {
    	return showcaseTitle;
    }

    public void setShowcaseTitle(String showcaseTitle) {
    	this.showcaseTitle = showcaseTitle;
    }
}
