/*
 * Navigation-bar conversation action: a click, tagged by UtClick with the history page and its
 * view name, opens ConversationFragment through XRouter.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class WangWangClickListener extends UtNavigationClickListener {

    final HistoryFragment historyFragment;

    WangWangClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    @UtClick(page = R.string.pt_history, view = "AliWangWang")
    public void onUTClick(View v) {
        XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }

}
