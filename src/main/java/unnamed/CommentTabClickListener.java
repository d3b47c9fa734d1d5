/*
 * Makes a click switch the presenter to tab 1 and then show the current model in the rate view,
 * even when tab 1 was already selected.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.R;

class CommentTabClickListener extends UtClickListener {
	final GoodsDetailTabPresenter presenter;

	CommentTabClickListener(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@UtClick(page = R.string.ut_detail, view = "Comments")
	public void onUTClick(View v) {

		presenter.selectTab(1);
		presenter.tabContainer.rateView.show(presenter.data);
	}
}
