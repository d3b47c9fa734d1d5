/*
 * Reacts to sort-button taps. It ignores tags that are not Strings, logs a click label chosen by
 * matching the tag against the fragment's sort keys, and then applies the tag as the sort on both
 * requests before reloading.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.search.view.SearchSortView;

class SearchSortClickListener implements SearchSortView.SortClickListener {
    final SearchGoodsFragment fragment;

    SearchSortClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortClick(View view, Object tagInfo) {
        if (tagInfo instanceof String) {
            // For example, tag bid matches the price-increase key and logs Price-Asc. A tag
            // matching no key logs nothing but is still applied.
            if (tagInfo.toString().equals(fragment.sortKeys.getPopulateDecreaseKey())) {
                UtLogger.clickView("Populate",
                        R.string.ut_searchitemlist);
            } else if (tagInfo.toString().equals(fragment.sortKeys.getCreditDecreaseKey())) {
                UtLogger.clickView("Credit",
                        R.string.ut_searchitemlist);
            } else if (tagInfo.toString().equals(fragment.sortKeys.getPriceDecreaseKey())) {
                UtLogger.clickView("Price-Desc",
                        R.string.ut_searchitemlist);
            } else if (tagInfo.toString().equals(fragment.sortKeys.getPriceIncreaseKey())) {
                UtLogger.clickView("Price-Asc",
                        R.string.ut_searchitemlist);
            } else if (tagInfo.toString().equals(fragment.sortKeys.getSalesDecreaseKey())) {
                UtLogger.clickView("Sale",
                        R.string.ut_searchitemlist);
            }
            // Both requests get the sort, so reloadList uses it whichever request the current mode
            // selects.
            fragment.searchRequest.setSort(tagInfo.toString());
            fragment.urlSearchRequest.setSort(tagInfo.toString());
            fragment.loadPage.showLoading();
            fragment.reloadList();
        }

    }
}
