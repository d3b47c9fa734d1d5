// Stand-in for the UT mini analytics tracker (outside code, not served): each hit is written to
// the log instead of being uploaded.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {

    public void send(Map<String, String> hit) {
        if (hit != null) {
            Log.d("UTTracker", hit.toString());
        }
    }
}
