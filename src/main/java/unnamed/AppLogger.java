/*
 * Sends leveled messages to Android's Log, under a fixed tag or a caller's tag, with one static
 * switch that silences all output.
 */
package unnamed;

import android.util.Log;

public class AppLogger {

    /**
     * Global switch read on every call; when false, logWithTag prints nothing at any level.
     */
    public static boolean enabled = true;

    public static void debug(String msg){
        log(Log.DEBUG, msg);
    }

    public static void log(int logLevel, String msg){
        logWithTag(logLevel, "AppMonitor", msg);

    }

    public static void logWithTag(int logLevel, String tag, String msg){
        if(enabled){

            // Only the five levels VERBOSE to ERROR are printed; any other value, such as
            // Log.ASSERT, reaches default and is dropped.
            switch (logLevel){
                case Log.VERBOSE:
                    //log v
                    Log.v(tag,msg);
                    break;
                case Log.DEBUG:
                    //log d
                    Log.d(tag,msg);
                    break;
                case Log.INFO:
                    //log i
                    Log.i(tag,msg);
                    break;
                case Log.WARN:
                    //log w
                    Log.w(tag,msg);
                    break;
                case Log.ERROR:
                    //log e
                    Log.e(tag,msg);
                    break;
                default:
                    //do nothing
            }
        }
    }
}
