/*
 * Handles the navigation bar item added by SearchShopFragment: it logs a click event for the shop
 * search list, then opens ConversationFragment.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

/** 导航栏旺旺按钮的点击监听器 */
class WangWangClickListener3 extends UtNavigationClickListener {
        
        WangWangClickListener3 ( SearchShopFragment f ) { this.fragment = f; }
        final SearchShopFragment fragment;

        @Override
        public void onUTClick(View v) {

            UtLogger.clickView("AliWangWangList",R.string.ut_searchshoplist);
            XRouter.forwardPage(new NavigationRequest(
                    ConversationFragment.class));
        }

       };
