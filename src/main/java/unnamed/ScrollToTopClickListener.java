/*
 * Scrolls the visible list to the top and then runs the fragment's fast-scroll-down handling.
 */
package unnamed;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final ShopFragment2 fragment;
    ScrollToTopClickListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // Search results win when both lists are visible; the home list is tried only otherwise.
        if (fragment.searchResultView != null && fragment.searchResultView.getVisibility() == View.VISIBLE) {
            fragment.searchResultView.scrollToTop();
        }
        else if (fragment.homePageList != null && fragment.homePageList.getVisibility() == View.VISIBLE) {
            fragment.homePageList.scrollToTop();
        }
        // Runs even when neither list was visible or existed, and needs scrollListener to be
        // non-null.
        fragment.scrollListener.onFastScrollDown();
    }
}
