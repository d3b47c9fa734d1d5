/*
 * One search suggestion: a keyword and its result count. Both are kept as strings, so the count is
 * never parsed or checked as a number.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索建议：关键词和它的结果数
 */
public class KeywordCount implements IMTOPDataObject {

    private String keyword;

    private String count;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
