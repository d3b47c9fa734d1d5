/*
 * Applies one page of history groups to the list. A non-empty page saves the last item's time as
 * the paging timestamp, appends the rows, signals data received and refreshes the adapter. An
 * empty page ends paging. Either way, requests are enabled again and the page-load log entry is
 * closed.
 */
package unnamed;

import com.taobao.apad.R;
import com.taobao.apad.history.helper.HistoryDataModel;
import com.taobao.apad.history.helper.HistoryListDataLogic;

import java.util.List;

public class ReceiveDataTask implements Runnable {

    final HistoryListDataLogic logic;
    final List list;

    public ReceiveDataTask(HistoryListDataLogic logic, List list) {
        this.logic = logic;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && list.size() > 0) {
            HistoryGroup group = (HistoryGroup) list.get(list.size() - 1);
            if (group.getData() != null && group.getData().size() > 0) {
                HistoryDataModel model = group.getData().get(group.getCount() - 1);
                logic.lastTimestamp = model.getTime();
            }
            logic.rowManager.addData(list);
            HistoryListDataLogic.getStateListener(logic).dataReceived();
            HistoryListDataLogic.getAdapterOf(logic).notifyDataSetChanged();
        } else {
            // An empty page with an index above 2 (e.g. 3) reports loadFinish; with index 1 or 2
            // it reports noData.
            if (HistoryListDataLogic.getPageIndex(logic) > 2) {
                HistoryListDataLogic.setHasMore(logic, false);
                HistoryListDataLogic.getStateListener(logic).loadFinish();
            } else {
                HistoryListDataLogic.setHasMore(logic, false);
                HistoryListDataLogic.getStateListener(logic).noData();
            }
        }
        HistoryListDataLogic.setCanRequest(logic, true);
        UtLogger.pageLoadEnd(-1, R.string.ut_history, logic.dataListener.hashCode());
    }

}
