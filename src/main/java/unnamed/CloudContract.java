/*
 * Groups three content URIs under BASE_URI, one per path: "user", "wwGroup" and
 * "cloudMsgTimeLine". Each sits in its own nested class implementing BaseWxColumns.
 */
package unnamed;

import android.net.Uri;

public class CloudContract implements WxProviderContract {
    public static final class User implements BaseWxColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI,
                "user");
    }

    public static final class WwGroup implements BaseWxColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI,
                "wwGroup");
    }

    public static final class CloudMsgTimeLine implements BaseWxColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI,
                "cloudMsgTimeLine");
    }
}
