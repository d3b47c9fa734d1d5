// Stand-in for the maker's device-id SDK (outside code, not served): a random id made on first use
// and kept in the app's private preferences, so it stays the same for this installation.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UtdidUtil {
    private static String utdid;

    /**
     * Synchronized so two first callers can't create different ids; after the first call the
     * static copy is returned.
     */
    public static synchronized String getUtdid(Context context) {
        if (utdid == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
            utdid = prefs.getString("utdid", null);
            if (utdid == null) {
                // 18 bytes give exactly 24 Base64 characters, with no padding.
                byte[] bytes = new byte[18];
                new SecureRandom().nextBytes(bytes);
                utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
                prefs.edit().putString("utdid", utdid).commit();
            }
        }
        return utdid;
    }
}
