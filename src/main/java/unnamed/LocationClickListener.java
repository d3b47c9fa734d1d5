/*
 * Shows the shared location window under the clicked view. A selection returns through
 * fragment.filterCallback, which dismisses open windows, applies the chosen parameters and
 * reloads.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class LocationClickListener extends UtClickListener {
    final SearchGoodsFragment fragment;

    LocationClickListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @UtClick(page = R.string.ut_searchitemlist, view = "Location")
    public void onUTClick(View view) {
        LocationWindow.getLocationWindow(fragment.getActivity()).showAsDropDown(view,
                fragment.filterCallback);

    }
}
