/*
 * Maps a business id to an int: 0 when null or empty, otherwise its hashCode.
 */
package unnamed;

import android.text.TextUtils;

public class BizIdUtils {

    public static synchronized int getBizId(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return 0;
        }
        return bizId.hashCode();
    }

}
