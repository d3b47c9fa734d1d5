// Stand-in for the UT mini analytics service (outside code, not served): one default tracker
// that writes each hit sent to it to the log.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return instance;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
