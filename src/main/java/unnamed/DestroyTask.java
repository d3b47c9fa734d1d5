/*
 * Releases the history list's resources. It clears the rows, destroys the business object,
 * refreshes and then destroys the adapter when there is one, and destroys the image binder.
 */
package unnamed;

import com.taobao.apad.history.helper.HistoryListDataLogic;

public class DestroyTask implements Runnable{

    final HistoryListDataLogic logic;

    public DestroyTask(HistoryListDataLogic logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        logic.rowManager.clearData();
        logic.business.destroy();
        if (HistoryListDataLogic.getAdapterOf(logic) != null) {
            HistoryListDataLogic.getAdapterOf(logic).notifyDataSetChanged();
            HistoryListDataLogic.getAdapterOf(logic).destroy();
        }
        HistoryListDataLogic.getImageBinder(logic).destroy();
    }

}
