/*
 * Result payload of getShopItemsByIds, made of a list of GoodsItem entries plus a total count that
 * is held as a String, not a number.
 */
package cyvolor.mtop.shop.getShopItemsByIds;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.GoodsItem;

public class MtopShopGetShopItemsByIdsResponseData implements IMTOPDataObject{

    /**
     * Starts as an empty list, so the getter returns non-null until setItemsArray is given null.
     * The setter keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<GoodsItem> itemsArray = new ArrayList<GoodsItem>();
    
    public List<GoodsItem> getItemsArray() {
    	return itemsArray;
    }

    public void setItemsArray(List<GoodsItem> itemsArray) {
    	this.itemsArray = itemsArray;
    }
    private String totalResults;
    
    public String getTotalResults() {
    	return totalResults;
    }

    public void setTotalResults(String totalResults) {
    	this.totalResults = totalResults;
    }
}
