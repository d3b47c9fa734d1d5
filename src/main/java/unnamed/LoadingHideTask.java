/*
 * Hides the presenter's load page; hideLoadingDelayed posts it 300 ms after a model arrives.
 */
package unnamed;

class LoadingHideTask implements Runnable {
	final GoodsDetailTabPresenter presenter;

	LoadingHideTask(GoodsDetailTabPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.loadPage.hide();
	}
}
