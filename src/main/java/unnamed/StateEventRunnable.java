/*
 * Forwards ready and started events, ids 11 and 12, to the identify state's current callback when
 * run, and ignores any other id.
 */
package unnamed;

import com.samsung.android.fingerprint.FingerprintEvent;

final class StateEventRunnable implements Runnable {
	private FingerprintSession.IdentifyState owner;
	private final FingerprintEvent event;
	
	StateEventRunnable(final FingerprintSession.IdentifyState owner_state, final FingerprintEvent event) {
		super();
		this.owner = owner_state;
		this.event = event;
	}
	
	@Override
	public final void run() {
		// The callback is read from the owner at run time rather than stored at construction, so
		// clearing it before the runnable runs drops the event.
		if (this.owner.callback == null)
			return;
		
		switch (this.event.eventId) {
			case 11: {
				this.owner.callback.onReady();
				return;
			}
			
			case 12: {
				this.owner.callback.onStarted();
				return;
			}
			
			default: {
				return;
			}
		}
	}
}
