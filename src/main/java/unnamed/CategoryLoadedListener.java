/*
 * Once categories are loaded, enables the fragment's search button and points its click at the
 * category dropdown. Each call replaces the button's earlier click listener.
 */
package unnamed;

import com.taobao.apad.shop.view.ShopCategoryView;

class CategoryLoadedListener implements ShopCategoryView.OnCategoryLoadedListener {

    final ShopFragment2 fragment;
    CategoryLoadedListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCategoryLoaded() {
        if (fragment.searchButton != null) {
            fragment.searchButton.setEnabled(true);
            // Passing this listener in lets the click handler reach the fragment and its category
            // popup.
            fragment.searchButton.setOnClickListener(new CategoryDropdownClickListener(this));
        }
    }
}
