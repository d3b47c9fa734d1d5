/*
 * Makes a click post empty message 4 to the presenter's event handler, with no null check on the
 * handler.
 */
package unnamed;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
	final GoodsDetailTabPresenter presenter;

	BackToTopClickListener(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.eventHandler.sendEmptyMessage(4);
	}
}
