/*
 * Defines the content URI for account rows by appending "accounts" to BASE_URI.
 */
package unnamed;

import android.net.Uri;

public class AccountContract implements WxProviderContract {
    public static final class Accounts implements BaseWxColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI,
                "accounts");
    }
}
