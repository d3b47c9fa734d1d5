/*
 * Makes a click switch the presenter to tab 2 and show the current model in the transaction view,
 * even if the tab is already shown.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class TransRecordTabClickListener extends UtClickListener {
	final GoodsDetailTabPresenter presenter;

	TransRecordTabClickListener(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@UtClick(page = R.string.ut_detail, view = "TransRecord")
	public void onUTClick(View v) {
		presenter.selectTab(2);
		presenter.tabContainer.transactionView.show(presenter.data);
	}
}
