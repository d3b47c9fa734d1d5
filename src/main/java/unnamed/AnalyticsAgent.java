/*
 * Plain stand-in for the third-party usage analytics SDK the app reports page sessions to: it keeps
 * the session start time and logs each session locally, and sends nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";
    /**
     * Shared by all contexts, so a later onResume overwrites the start time of an earlier one.
     */
    private static long resumeTime;

    public static void onResume(Context context, String appKey, String channel) {
        resumeTime = System.currentTimeMillis();
        Log.d(TAG, "resume " + context.getClass().getSimpleName() + " channel=" + channel);
    }

    public static void onPause(Context context) {
        // The duration is measured from the most recent onResume of any context.
        Log.d(TAG, "pause " + context.getClass().getSimpleName() + " after "
                + (System.currentTimeMillis() - resumeTime) + "ms");
    }
}
