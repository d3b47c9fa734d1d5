/*
 * Search item handler of the navigation bar; it opens SearchFragment through XRouter, and its
 * UtClick annotation labels the click with a page and a view name.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class SearchClickHandler extends UtNavigationClickListener {

    final ConversationFragment owner;
    
    SearchClickHandler(ConversationFragment owner) {
        this.owner = owner;
    }
    
    @UtClick(page = R.string.ut_aliwangwang, view = "Search")
    @Override
    public void onUTClick(View view) {
        XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }
    
}
