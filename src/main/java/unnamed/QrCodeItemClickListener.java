/*
 * Click handler that opens the share view's QR code dialog.
 */
package unnamed;

import android.view.View;

class QrCodeItemClickListener implements View.OnClickListener {
	final ShareView shareView;

	QrCodeItemClickListener(ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public void onClick(View v) {
		shareView.qrView.show();
	}
}
