/*
 * Defines the message content URI as BASE_URI with the path segment "message" appended.
 */
package unnamed;

import android.net.Uri;

public class WxMessageContract implements WxProviderContract{

	public static final class MessageColumns implements BaseWxColumns {
		public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "message");
	}
}
