/*
 * Broadcast receiver that passes the URL in the intent's downloadUrl extra to
 * AppUpdater.startDownload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DownloadUrlReceiver extends BroadcastReceiver {
   final AppUpdater owner;

   DownloadUrlReceiver(AppUpdater owner) {
      this.owner = owner;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String downloadUrl = intent.getStringExtra("downloadUrl");
      // A missing or empty extra is ignored, so no download starts.
      if(!TextUtils.isEmpty(downloadUrl)) {
         this.owner.startDownload(downloadUrl);
      }

   }
}
