/*
 * Navigation-bar search action: a click, tagged by UtClick with the history page and the view
 * Search, opens SearchFragment through XRouter.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class SearchClickListener extends UtNavigationClickListener {

    final HistoryFragment historyFragment;

    SearchClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    @UtClick(page = R.string.pt_history, view = "Search")
    public void onUTClick(View v) {
        XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }

}
