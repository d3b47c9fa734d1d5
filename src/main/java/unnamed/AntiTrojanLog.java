/*
 * Debug-only logging for the scanner. Every output path checks debugEnabled, which is fixed from
 * the environment mode when the class loads, and logDebug also forwards to an optional listener.
 * startTimer and logElapsed share one start time for simple duration logs.
 */
package unnamed;

import android.util.Log;

public class AntiTrojanLog
{
  /**
   * Evaluated once when the class loads, so a later CloudConfig.setEnvMode call does not change
   * it.
   */
  public static boolean debugEnabled = 
    (CloudConfig.currentEnv == CloudConfig.EnvMode.TEST) || 
    (CloudConfig.currentEnv == CloudConfig.EnvMode.PRE);

  public static LogListener logCallback = null;

  private static long startTime = 0L;

  public static void startTimer() {
    startTime = System.currentTimeMillis();
  }

  public static void logException(Exception e) {
    if (debugEnabled)
      e.printStackTrace();
  }

  public static void logElapsed(String label)
  {
    long elapsed = System.currentTimeMillis() - startTime;
    // Example: 1500 ms elapsed logs "1.5s". Afterwards the start time is reset to zero, so calling
    // this without startTimer measures from the epoch.
    logDebug(label + " duration", elapsed / 1000.0D + "s");
    startTime = 0L;
  }

  public static void logError(String tag, String message)
  {
    if (debugEnabled)
      Log.e(tag, message);
  }

  public static void logDebug(String tag, String message)
  {
    if (debugEnabled) {
      Log.d(tag, message);
      if (logCallback != null) {
        logCallback.onLog(tag, message);
      }
    }
  }

  public static void logInfo(String tag, String message) {
    if (debugEnabled)
      Log.i(tag, message); 
  }
}
