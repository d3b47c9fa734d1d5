/*
 * Makes a click on the add-to-cart view, tagged AddToCart for the detail page, post empty message
 * 1 to the presenter's event handler when it is set.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class AddToCartClickListener2 extends UtClickListener {
	final GoodsDetailTabPresenter presenter;

	AddToCartClickListener2(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@UtClick(page = R.string.ut_detail, view = "AddToCart")
	public void onUTClick(View v) {
		if (presenter.eventHandler != null) {
			presenter.eventHandler.sendEmptyMessage(1);
		}
	}
}
