/*
 * Tapping the close button returns to the previous page through XRouter.back, and the click is
 * logged under the search page's UT name.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class CloseClickListener extends UtClickListener {
    final SearchFragment fragment;

    CloseClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @UtClick(view = "Close", page = R.string.ut_search)
    @Override public void onUTClick(View v) {
        XRouter.back();
    }
}
