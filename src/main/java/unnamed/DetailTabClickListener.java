/*
 * Makes a click switch the presenter to tab 0 and then pass the current model to the detail view
 * again, even when tab 0 was already selected.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class DetailTabClickListener extends UtClickListener {
	final GoodsDetailTabPresenter presenter;

	DetailTabClickListener(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@UtClick(page = R.string.ut_detail, view = "Detail")
	public void onUTClick(View v) {
		presenter.selectTab(0);
		presenter.tabContainer.detailDesView.setData(presenter.data);
	}
}
