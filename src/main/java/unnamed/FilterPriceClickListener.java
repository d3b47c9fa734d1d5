/*
 * Handles taps on the price fields. The annotation tags each tap with view name Price and the
 * search item list page; the body itself does nothing.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class FilterPriceClickListener extends UtClickListener {
    final FilterWindow owner;

    FilterPriceClickListener(FilterWindow owner) {
        this.owner = owner;
    }

    @Override
    @UtClick(view="Price", page=R.string.ut_searchitemlist)
    public void onUTClick(View view) {
    }
}
