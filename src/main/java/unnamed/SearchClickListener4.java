/*
 * Opens the search page through XRouter when the action bar search button is clicked.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class SearchClickListener4 extends UtClickListener {

    final ShopFragment2 fragment;
    SearchClickListener4(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    /**
     * The annotation labels the click with the shop page title resource and a view name.
     */
    @Override
    @UtClick(page = R.string.shop_fragment_title, view = "ActionBarButton-Search")
    public void onUTClick(View view) {
        XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }
}
