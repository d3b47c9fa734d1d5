/*
 * Logs the navigation-bar click under the search list page, then forwards to the conversation
 * page.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class WangWangClickListener2 extends UtNavigationClickListener {
    final SearchGoodsFragment fragment;

    WangWangClickListener2(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUTClick(View view) {
        UtLogger.clickView("AliWangWangList",
                R.string.ut_searchitemlist);
        XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }
}
