/*
 * Click handler for one share button that hands its ShareApp to the share view's mShareListener.
 */
package unnamed;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
	final ShareView shareView;
	final ShareApp shareItem;

	ShareItemClickListener(ShareView shareView, ShareApp shareItem) {
		this.shareView = shareView;
		this.shareItem = shareItem;
	}

	@Override
	public void onClick(View v) {
		shareView.mShareListener.onShare(shareItem);
	}
}
