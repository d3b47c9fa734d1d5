/*
 * Records where the fragment's grid was scrolled to, so the position can be restored after a
 * configuration change.
 */
package unnamed;

import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener{

	final ShopDynamicDialogFragment fragment;

	ScrollPositionListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state is recorded, so the saved first visible position is where scrolling
		// settled; onConfigurationChanged passes it to setSelection.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			fragment.scrollPosition = ShopDynamicDialogFragment.getGridView(fragment)
					.getFirstVisiblePosition();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
