/*
 * Tapping the history title clears search history through the fragment, and the click is logged
 * under the search page's UT name.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class CleanHistoryClickListener extends UtClickListener {
    final SearchFragment fragment;

    CleanHistoryClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @UtClick(view = "CleanHistory", page = R.string.ut_search)
    @Override public void onUTClick(View v) {
        fragment.clearHistory();
    }
}
