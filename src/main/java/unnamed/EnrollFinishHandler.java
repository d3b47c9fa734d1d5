/*
 * Adapts the fingerprint library's enroll-finish listener to the session's enroll callback,
 * passing on the finish notification with no arguments.
 */
package unnamed;

import com.samsung.android.fingerprint.FingerprintManager;

final class EnrollFinishHandler implements FingerprintManager.EnrollFinishListener {
	private final FingerprintSession.EnrollCallback owner;
	
	EnrollFinishHandler(final FingerprintSession.EnrollCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onEnrollFinish() {
		this.owner.onFinished();
	}
}
