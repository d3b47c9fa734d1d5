/*
 * Tapping a cell of the history grid runs a search with that entry's stored type and keyword.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    HistoryItemClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the fragment's history adapter, not from parent. This matches
        // because every place that replaces historyAdapter also sets it on historyGrid.
        SearchHistoryItem item = (SearchHistoryItem) SearchFragment.getHistoryAdapter(fragment).getItem(position);
        SearchFragment.performSearch(fragment, item.getSearchType(), item.getKeyword());
    }

}
