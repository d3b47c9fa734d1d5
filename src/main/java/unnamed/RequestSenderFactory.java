/*
 * Builds an ImRequestSender and passes through the sender name and the flag that skips signature
 * checks.
 */
package unnamed;

import android.content.Context;

public class RequestSenderFactory {
	
	public static RequestSender createSender(Context context,
			final String from, final boolean ignoreSignatureCheck) {
		return new ImRequestSender(context, from, ignoreSignatureCheck);
	}
	
}
