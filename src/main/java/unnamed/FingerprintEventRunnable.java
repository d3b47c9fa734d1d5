/*
 * Delivers one fingerprint event to a callback when run, chosen by event id: 11 calls onReady, 12
 * calls onStarted and 13 calls onFinished.
 */
package unnamed;

import com.samsung.android.fingerprint.FingerprintEvent;

final class FingerprintEventRunnable implements Runnable {
	private final FingerprintEvent event;
	private FingerprintSession.ClientState owner;
	private final FingerprintSession.FingerprintCallback callback;
	
	FingerprintEventRunnable(final FingerprintSession.ClientState owner_state, final FingerprintEvent event, final FingerprintSession.FingerprintCallback callback) {
		super();
		this.owner = owner_state;
		this.event = event;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		switch (this.event.eventId) {
			case 11: {
				this.callback.onReady();
				return;
			}
			
			case 12: {
				this.callback.onStarted();
				return;
			}
			
			case 13: {
				// The raw event status goes through the session's convertEventStatus before it
				// reaches the callback.
				this.callback.onFinished(FingerprintSession.convertEventStatus(this.event.eventStatus));
				return;
			}
			
			// Any other event id is dropped without calling the callback.
			default: {
				return;
			}
		}
	}
}
