/*
 * Sets the request's ump flag and restarts the history list from page 1. It resets the paging
 * flags, clears the rows and the last timestamp, and then asks for the next page.
 */
package unnamed;

import com.taobao.apad.history.helper.HistoryListDataLogic;

public class ResetHistoryTask implements Runnable {

    final HistoryListDataLogic logic;
    final boolean ump;

    public ResetHistoryTask(HistoryListDataLogic logic, boolean isTranParent) {
        this.logic = logic;
        this.ump = isTranParent;
    }

    @Override
    public void run() {
        logic.pathRequest.setUmp(ump);
        HistoryListDataLogic.setHasMore(logic, true);
        HistoryListDataLogic.setPageIndex(logic, 1);
        HistoryListDataLogic.setCanRequest(logic, true);
        logic.rowManager.clearData();
        HistoryListDataLogic.getAdapterOf(logic).notifyDataSetChanged();
        logic.lastTimestamp = null;
        logic.nextPage();
    }

}
