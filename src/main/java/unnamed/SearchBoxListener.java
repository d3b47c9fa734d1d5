/*
 * Handles search-box events: pressing enter and picking a suggestion both show the history area
 * and start a search, and only enter also logs a page-click start.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.SearchBox;

class SearchBoxListener implements SearchBox.OnSearchListener {
    final SearchFragment fragment;

    SearchBoxListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override public void onKeyEnterClick(int searchType, View view, String keyword) {
        // Logs a click start toward the result-list UT page, keyed by the application object's
        // hash code.
        UtLogger.pageClickStart(R.string.ut_searchitemlist, APadApplication.me().hashCode());
        SearchFragment.setHistoryEmptyState(fragment, false);
        SearchFragment.performSearch(fragment, searchType, keyword);
    }

    @Override public void onItemClick(int searchType, String keyword) {
        SearchFragment.setHistoryEmptyState(fragment, false);
        SearchFragment.performSearch(fragment, searchType, keyword);
    }
}
