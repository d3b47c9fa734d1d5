/*
 * Each click builds a new filter window and stores it in fragment.filterWindow, so later dismiss
 * and destroy calls reach it. The window is then shown under the clicked view.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class FilterClickListener extends UtClickListener {
    final SearchGoodsFragment fragment;

    FilterClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @UtClick(page = R.string.ut_searchitemlist, view = "Filter")
    public void onUTClick(View view) {
        fragment.filterWindow = new FilterWindow(fragment.getActivity());
        fragment.filterWindow.showAsDropDown(view, fragment.filterCallback);
    }
}
