/*
 * Background thread that wraps one package name in an otherwise empty AppSignatureInfo and passes
 * it to a new TrojanScanner's updateCache, along with the context and a true flag.
 */
package unnamed;

import android.content.Context;

import com.taobao.infsword.service.AppInstallReceiver;

public class AppRemoveThread extends Thread
{
    final AppInstallReceiver receiver;
    private final String packageName;
    private final Context context;

    public AppRemoveThread(AppInstallReceiver receiver, String packageName, Context context)
    {
      this.receiver = receiver;
      this.packageName = packageName;
      this.context = context;
    }

    public void run()
    {
      try {
        AppSignatureInfo app = new AppSignatureInfo();
        app.setPkgName(this.packageName);
        TrojanScanner scanner = new TrojanScanner();
        // The array holds exactly one entry, and any exception here ends the thread silently.
        scanner.updateCache(this.context, true, new AppSignatureInfo[] { app });
      }
      catch (Exception e)
      {
      }
    }
}
