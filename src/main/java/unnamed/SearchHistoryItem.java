/*
 * Holds one search entry: an int type, which the adapters use to choose icons and spot repeats,
 * and a keyword.
 */
package unnamed;

/**
 * 搜索历史记录条目类
 */
public class SearchHistoryItem {
    private int searchType;
    //搜索关键字
    private String keyword;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
