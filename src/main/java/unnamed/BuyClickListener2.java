/*
 * Makes a click on the buy view, tagged Buy for the detail page, post empty message 0 to the
 * presenter's event handler when it is set.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class BuyClickListener2 extends UtClickListener {
	final GoodsDetailTabPresenter presenter;

	BuyClickListener2(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@UtClick(page = R.string.ut_detail, view = "Buy")
	public void onUTClick(View v) {
		if (presenter.eventHandler != null) {
			presenter.eventHandler.sendEmptyMessage(0);
		}
	}
}
