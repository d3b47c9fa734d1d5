/*
 * On any click, dismisses the QrcodeShareDialog it was built with; the dialog attaches it to its
 * close icon.
 */
package unnamed;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final QrcodeShareDialog dialog;

	DialogDismissClickListener(QrcodeShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
