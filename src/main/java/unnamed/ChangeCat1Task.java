/*
 * Switches the history list to another first-level category and reloads it from page 1. It sets
 * the category id on the request, resets the paging flags, clears the rows, notifies the adapter
 * and drops the last timestamp.
 */
package unnamed;

import com.taobao.apad.history.helper.HistoryListDataLogic;

import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s;

public class ChangeCat1Task implements Runnable {

    final HistoryListDataLogic logic;
    final MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s cat1;

    public ChangeCat1Task(HistoryListDataLogic logic, MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s cat1s) {
        this.logic = logic;
        cat1 = cat1s;
    }

    @Override
    public void run() {
        logic.pathRequest.setCat1(cat1.getCat1Id());
        HistoryListDataLogic.setHasMore(logic, true);
        HistoryListDataLogic.setPageIndex(logic, 1);
        HistoryListDataLogic.setCanRequest(logic, true);
        logic.rowManager.clearData();
        HistoryListDataLogic.getAdapterOf(logic).notifyDataSetChanged();
        logic.lastTimestamp = null;
        // Called last so the request sees the new category, page 1 and the cleared timestamp.
        logic.nextPage();
    }

}
