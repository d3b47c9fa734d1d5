/*
 * Broadcast receiver that passes the "crashInfo" string extra to DegradeManager2.recordEvent. It
 * does so only when getWangXinVersionCode for the application is 259 or higher.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.IMChannel;

class CrashInfoReceiver extends BroadcastReceiver
{
  final DegradeManager2 crashReporter;

  CrashInfoReceiver(DegradeManager2 crashReporter)
  {
    this.crashReporter = crashReporter;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (IMChannel.DEBUG)
      Logger3.w(DegradeManager2.TAG, "onReceive com.alibaba.mobileim.crash_info");
    if (this.crashReporter.getWangXinVersionCode(IMChannel.getApplication()) >= 259)
    {
      int k = 2;
      int m = 1;
      int appId = intent.getIntExtra("appid", k);
      int appType;
      // appType is 2 when the "appid" extra is 2 or absent (the default is 2), and 1 for any other
      // value; for example, appid 7 gives 1.
      if (k != appId)
        appType = m;
      else
        appType = k;
      this.crashReporter.recordEvent(intent.getStringExtra("crashInfo"), appType);
    }
  }
}
