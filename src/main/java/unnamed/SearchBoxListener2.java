/*
 * Starts a new search when the navigation bar's search box is submitted with Enter or by picking
 * an item. Both paths replace the fragment's request with a fresh one that holds only the query
 * and the sort key currently shown. They then show loading, reload from page one, echo the query
 * in the box, and destroy any category, filter or location window still built for the previous
 * query.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.view.SearchBox;

import cyvolor.search.goods.SearchGoodsListRequest;

class SearchBoxListener2 implements SearchBox.OnSearchListener {
    final SearchGoodsFragment fragment;

    SearchBoxListener2(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyEnterClick(int historyLength, View view, String query) {

        UtLogger.clickView("Complete ",
                R.string.ut_searchitemlist);

        // Replacing the request drops the earlier filter values and auction tag. The new object
        // reaches the list because reloadList passes the current searchRequest to
        // resetListDataLogicRequest.
        fragment.searchRequest = new SearchGoodsListRequest();
        fragment.searchRequest.setQ(query);
        fragment.searchRequest.setSort(fragment.sortView.getCurrentSortKey());
        fragment.loadPage.showLoading();
        fragment.reloadList();
        fragment.searchBox.setKeyWords(query);

        // The shared category and location windows are fetched only when isEmpty reports false, so
        // a search with no window open touches none.
        if (!CategoryWindow.isEmpty()) {
            CategoryWindow.getCategoryWindow(fragment.getActivity()).destory();
        }

        if (fragment.filterWindow != null) {
            fragment.filterWindow.destory();
        }

        if (!LocationWindow.isEmpty()) {
            LocationWindow.getLocationWindow(fragment.getActivity()).destory();
        }

    }

    @Override
    public void onItemClick(int historyLength, String item) {

        UtLogger.clickView("Complete ",
                R.string.ut_searchitemlist);

        fragment.searchRequest = new SearchGoodsListRequest();
        fragment.searchRequest.setQ(item);
        fragment.searchRequest.setSort(fragment.sortView.getCurrentSortKey());
        fragment.loadPage.showLoading();
        fragment.reloadList();
        fragment.searchBox.setKeyWords(item);

        if (!CategoryWindow.isEmpty()) {
            CategoryWindow.getCategoryWindow(fragment.getActivity()).destory();
        }

        if (fragment.filterWindow != null) {
            fragment.filterWindow.destory();
        }

        if (!LocationWindow.isEmpty()) {
            LocationWindow.getLocationWindow(fragment.getActivity()).destory();
        }

    }
}
