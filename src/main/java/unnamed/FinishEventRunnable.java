/*
 * Handles the end of an identify operation when run: for event id 13 it reports the converted
 * status to the callback and then closes the session's pending identify.
 */
package unnamed;

import com.samsung.android.fingerprint.FingerprintEvent;

final class FinishEventRunnable implements Runnable {
	private final FingerprintEvent event;
	private FingerprintSession.IdentifyState owner;
	private final FingerprintSession.FingerprintCallback callback;
	
	FinishEventRunnable(final FingerprintSession.IdentifyState owner_state, final FingerprintEvent event, final FingerprintSession.FingerprintCallback callback) {
		super();
		this.owner = owner_state;
		this.event = event;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// Any id other than 13 returns without calling the callback.
		if (this.event.eventId != 13)
			return;
		
		this.callback.onFinished(FingerprintSession.convertEventStatus(this.event.eventStatus));
		
		// The callback fires first, and finishIdentify is skipped when no identify is pending, so
		// a repeated finish event reaches only the callback.
		if (this.owner.session.pendingIdentify == null)
			return;
		
		FingerprintSession.finishIdentify(this.owner.session);
	}
}
