/*
 * On click, reruns the fragment's refresh. The fragment hands this listener to the load page as
 * the retry action of its error state.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ShopDynamicDialogFragment fragment;

	RetryClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh();
	}
}
