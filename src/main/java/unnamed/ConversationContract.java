/*
 * Exposes the conversation content URI, built by appending "conversation" to BASE_URI.
 */
package unnamed;

import android.net.Uri;

public class ConversationContract implements WxProviderContract {
    public static final class Conversation implements BaseWxColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                BASE_URI, "conversation");
    }
}
