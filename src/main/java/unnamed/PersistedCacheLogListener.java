/*
 * Image download callback that logs the URL once an image finishes loading. It ignores both the
 * bitmap and the launcher callback it stores.
 */
package unnamed;

import android.graphics.Bitmap;
import android.taobao.util.TaoLog;

import com.taobao.apad.common.launch.Launcher$2;

public class PersistedCacheLogListener implements ImageDownloadTask.LoadCallback {
    public PersistedCacheLogListener(Launcher$2 launcherCallback){
        this.launcherCallback = launcherCallback;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        TaoLog.Logw("Launcher", "putPersistedCache, url:" + url);
    }

    final Launcher$2 launcherCallback;
}
