/*
 * Forwards a dialog's dismissal to the identify state that owns it, ignoring which dialog
 * interface fired the event.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissHandler implements DialogInterface.OnDismissListener {
	private final FingerprintSession.IdentifyState owner;
	
	DialogDismissHandler(final FingerprintSession.IdentifyState owner_state) {
		this.owner = owner_state;
	}
	
	@Override
	public final void onDismiss(final DialogInterface dialog_interface) {
		this.owner.onDialogDismissed();
	}
}
