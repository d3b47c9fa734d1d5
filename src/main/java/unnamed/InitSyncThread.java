/*
 * One-off delayed sync: it waits, asks the given scanner to upload everything, then records in the
 * preferences that the first launch is over.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

class InitSyncThread extends Thread
{
    final TrojanScanner scanner;
    private final Context context;
    private final SharedPreferences preferences;

    InitSyncThread(TrojanScanner scanner, Context context, SharedPreferences preferences)
    {
      this.scanner = scanner;
      this.context = context;
      this.preferences = preferences;
    }

    public void run() {
      try {
        // Waits one second when debugging, otherwise 180000 ms (three minutes).
        if (AntiTrojanLog.debugEnabled)
          sleep(1000L);
        else {
          sleep(180000L);
        }

        this.scanner.uploadAll(this.context);

        // The flag is cleared only after uploadAll returns; if sleep or uploadAll throws, it stays
        // set.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("firstLaunch", false);
        editor.commit();
      } catch (Exception e) {
        AntiTrojanLog.logException(e);
      }
    }
}
