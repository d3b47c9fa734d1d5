/*
 * Tapping a hot-keyword cell runs a search with that entry's stored type and keyword.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class HotKeyItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    HotKeyItemClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hot-keyword entries are also SearchHistoryItem objects, read by position from the
        // adapter stored through setHotKeyAdapter.
        SearchHistoryItem item = (SearchHistoryItem) SearchFragment.getHotKeyAdapter(fragment).getItem(position);
        SearchFragment.performSearch(fragment, item.getSearchType(), item.getKeyword());
    }
}
