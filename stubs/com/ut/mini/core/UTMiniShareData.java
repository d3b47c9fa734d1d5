// Stand-in for the UT mini analytics shared data (outside code, not served): field values are
// read from the map given, and real-time debugging is never on.
package com.ut.mini.core;

import java.util.Map;

public class UTMiniShareData {

    public static String getUTFieldValue(Map<String, String> fields, String key) {
        return fields != null ? fields.get(key) : null;
    }

    public static boolean isRealtimeDebug() {
        return false;
    }
}
