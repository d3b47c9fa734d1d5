/*
 * Releases the session's fingerprint client when run: it cancels any pending command, unregisters
 * the client token and then resets the session's client state.
 */
package unnamed;

final class ClientReleaseRunnable implements Runnable {
	private FingerprintSession.ClientState owner;
	
	ClientReleaseRunnable(final FingerprintSession.ClientState owner_state) {
		super();
		this.owner = owner_state;
	}
	
	@Override
	public final void run() {
		// Returns early when there is no token or no service, so a session that was already reset,
		// or never set up, is left untouched.
		if (this.owner.session.clientToken == null)
			return;
		
		if (this.owner.session.service == null)
			return;
		
		if (this.owner.session.service.hasPendingCommand())
			this.owner.session.service.cancel(this.owner.session.clientToken);
		
		this.owner.session.service.unregisterClient(this.owner.session.clientToken);
		FingerprintSession.resetClient(this.owner.session);
	}
}
