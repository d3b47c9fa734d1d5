/*
 * Broadcast receiver that closes the current form whenever an incoming broadcast does not report
 * certification.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CertifiedReceiver extends BroadcastReceiver{
	final PayEventHandler eventHandler;
	final FormContext formContext;
	CertifiedReceiver(PayEventHandler eventHandler, FormContext formContext) {
		this.eventHandler = eventHandler;
		this.formContext = formContext;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "isCertified" extra defaults to false, so it also triggers exit.
		if(!intent.getBooleanExtra("isCertified", false)) {
			formContext.exit();
		}
	}
}
