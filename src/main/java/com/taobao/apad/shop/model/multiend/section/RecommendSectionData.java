/*
 * Holds an item-recommend section: query filters (keyword, category id, price filter), paging and
 * sort settings, a link, item ids, an auto flag, a title and a list of RecommendItem. Every member
 * but bind is a plain getter or setter; bind always returns false, so Section fills this class
 * through fastjson and these setters.
 */
package com.taobao.apad.shop.model.multiend.section;

import java.util.List;

import org.json.JSONObject;

import unnamed.RecommendItem;

public class RecommendSectionData extends SectionData {


    private String keyWord;
    private String catId;
    private String filterPrice;

    /**
     * pageSize and isAuto are kept as strings; nothing here parses or checks them, so any
     * conversion and range check is left to the code that reads them.
     */
    private String pageSize;
    private String sort;
    private String moreLink;
    private String itemIds;
    private String isAuto;
    private String title;
    /**
     * Stays null when the JSON carries no list, so readers must check it.
     */
    private List<RecommendItem> list;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getFilterPrice() {
        return filterPrice;
    }

    public void setFilterPrice(String filterPrice) {
        this.filterPrice = filterPrice;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public List<RecommendItem> getList() {
        return list;
    }

    public void setList(List<RecommendItem> list) {
        this.list = list;
    }
    
    @Override
    public boolean bind(JSONObject jsonObject) {
        return false;
    }
    
}
