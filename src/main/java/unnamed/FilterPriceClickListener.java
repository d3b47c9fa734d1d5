package unnamed;

import android.view.View;

/**
 * Records the click through the annotation only. The click does nothing else.
 */
class FilterPriceClickListener extends UtClickListener {
    final FilterWindow owner;

    FilterPriceClickListener(FilterWindow filterwindow) {
        owner = filterwindow;
    }

    @Override
    @UtClick(view="Price", page=2131231522)
    public void onUTClick(View view) {
    }
}
