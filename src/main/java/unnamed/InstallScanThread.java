/*
 * Background thread that passes the context and one package name to a new TrojanScanner's upload
 * method.
 */
package unnamed;

import android.content.Context;

import com.taobao.infsword.service.AppInstallReceiver;

public class InstallScanThread extends Thread
{
    final AppInstallReceiver receiver;
    private final Context context;
    private final String packageName;

    public InstallScanThread(AppInstallReceiver receiver, Context context, String packageName)
    {
      this.receiver = receiver;
      this.context = context;
      this.packageName = packageName;
    }

    public void run()
    {
      // Any exception from upload is swallowed and the thread simply ends.
      try {
        TrojanScanner scanner = new TrojanScanner();
        scanner.upload(this.context, this.packageName);
      }
      catch (Exception e)
      {
      }
    }
}
