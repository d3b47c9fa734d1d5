/*
 * Holds a rank-list section: a title, the tab title string, filter values, the selected tab index
 * and three lists of RankItem. bind always returns false, so the fields are filled only through
 * setters, as fastjson does when Section parses this class. getSubTitles derives the three tab
 * labels from tabTitles and caches them.
 */
package com.taobao.apad.shop.model.multiend.section;

import java.util.List;

import org.json.JSONObject;

import unnamed.RankItem;

public class RankSectionData extends SectionData{

    /**
     * Default comma-separated string with three labels, which getSubTitles accepts as is.
     */
    private String tabTitles = "钻石买家最爱,销量排行,收藏排行";
    private String title = "排行榜";

    private String keyWord;
    private String catId;
    private String filterPrice;
    private int curSelected=0;
    
    private String[] subTitles = null;
    /**
     * Fallback labels used whenever tabTitles is null or does not split into exactly three parts.
     */
    private String[] defaultSubs = {"钻石买家最爱d","销量排行d","收藏排行d"};
    private List<RankItem> totalSold;
    private List<RankItem> favoredByDiamonds;
    private List<RankItem> totalCollect;

    public int getCurSelected() {
        return curSelected ;
    }

    public void setCurSelected(int curSelected) {
        this.curSelected = curSelected;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getFilterPrice() {
        return filterPrice;
    }

    /**
     * Computed once: after the first call, setTabTitles no longer changes the result. The regex
     * splits on an ASCII comma, a space or a full-width comma, one character each, so "A, B" gives
     * "A", "", "B", three parts, and is accepted with an empty middle label, while "A,B" gives two
     * parts and falls back to defaultSubs.
     */
    public String[] getSubTitles(){
        if(subTitles == null){
            String[] ts = null;
            if(tabTitles !=null){
                ts = tabTitles.split("[, ，]");
            }
            if(ts !=null && ts.length == 3){
                subTitles=ts;
            }else{
                subTitles=defaultSubs;
            }
        }
        return subTitles;
    }
    
    public void setFilterPrice(String filterPrice) {
        this.filterPrice = filterPrice;
    }

    public List<RankItem> getTotalSold() {
        return totalSold;
    }

    public void setTotalSold(List<RankItem> totalSold) {
        this.totalSold = totalSold;
    }

    public List<RankItem> getFavoredByDiamonds() {
        return favoredByDiamonds;
    }

    public void setFavoredByDiamonds(List<RankItem> favoredByDiamonds) {
        this.favoredByDiamonds = favoredByDiamonds;
    }

    public List<RankItem> getTotalCollect() {
        return totalCollect;
    }

    public void setTotalCollect(List<RankItem> totalCollect) {
        this.totalCollect = totalCollect;
    }
    
    /**
	 * @return the tabTitles
	 */
	public String getTabTitles() {
		return tabTitles;
	}

	/**
	 * @param tabTitles the tabTitles to set
	 */
	public void setTabTitles(String tabTitles) {
		this.tabTitles = tabTitles;
	}

    
    /**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}


    @Override
    public boolean bind(JSONObject jsonObject) {
        return false;
    }
}
