/*
 * Opens the conversation list page through XRouter when its action bar button is clicked; the
 * annotation labels the click with the shop page title.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class WangWangListClickListener extends UtClickListener {

    final ShopFragment2 fragment;
    WangWangListClickListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    @UtClick(page = R.string.shop_fragment_title, view = "ActionBarButton-AliWangWangList")
    public void onUTClick(View arg0) {
        XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }
}
