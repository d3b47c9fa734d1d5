/*
 * Retry action for the load error page: asks for the next page of history again and reloads the
 * category list.
 */
package unnamed;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {

    final HistoryFragment historyFragment;

    ReloadClickListener2(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        historyFragment.dataLogic.nextPage();
        historyFragment.cateWindow.reloadHistoryCate();
    }

}
