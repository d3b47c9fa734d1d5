/*
 * Holds a paging position and page size, starting at 0 with 20 per page. The setters accept any
 * int without checks.
 */
package unnamed;

public class Pagination {
    private int curNum = 0;
    private int limit = 20;

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
