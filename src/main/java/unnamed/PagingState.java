/*
 * Tracks paging through orders: the current page, the page size and total, a queue of order ids
 * still to load on the current page, and a flag for whether the next page was loaded. reset()
 * returns every field to its start value.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class PagingState {
    private Queue<String> orderIdQueue = new LinkedList<String>();
    private boolean loadedNextPage = false;

    private Integer page = 1;
    private Integer pageSize = 10;
    private Integer total = 0;

    public void reset() {
        page = 1;
        pageSize = 10;
        total = 0;
        orderIdQueue.clear();
        loadedNextPage = false;
    }

    public boolean isFirstPage() {
        // A null page is set back to 1 here, so this check also restores a page cleared by
        // setPage(null).
        if (page == null) {
            page = 1;
        }
        return page == 1;
    }
    /**
     * 当前页面的所有orderId是否已经都加载
     */
    public boolean isCurrentPageAllLoaded() {
        return orderIdQueue.size() == 0;
    }

    public boolean hasNextPage() {
        // Example: page 2, size 10 and total 25 give 20 < 25, so a third page exists; a null field
        // throws when it is unboxed.
        return page * pageSize < total;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Queue<String> getOrderIdQueue() {
        return orderIdQueue;
    }

    public void setOrderIdQueue(Queue<String> orderIdQueue) {
        this.orderIdQueue = orderIdQueue;
    }

    public boolean isLoadedNextPage() {
        return loadedNextPage;
    }

    public void setLoadedNextPage(boolean loadedNextPage) {
        this.loadedNextPage = loadedNextPage;
    }
}
