/*
 * Opens the shared category window under the clicked view and passes it the current query. A
 * choice made there comes back through the fragment's filterCallback, which applies it and reloads
 * the list.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class CategoryClickListener extends UtClickListener {
    final SearchGoodsFragment fragment;

    CategoryClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @UtClick(page = R.string.ut_searchitemlist, view = "Category")
    public void onUTClick(View view) {
        CategoryWindow.getCategoryWindow(fragment.getActivity())
                .showAsDropDown(fragment.searchRequest.getQ(), view,
                        fragment.filterCallback);
    }

}
