/*
 * Holds process-wide SDK metadata seeded with the version. Extras merge in and overwrite entries
 * with the same keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SdkMetaData {
    private static final Map<String, String> metaData = new HashMap<String, String>();

    static {
        metaData.put("sdk-version", "1.7.3");
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by all readers.
     */
    public static Map<String, String> getSDKMetaData() {
        return metaData;
    }

    public static void setExtra(Map<String, String> extra) {
        if (extra != null) {
            metaData.putAll(extra);
        }
    }
}
