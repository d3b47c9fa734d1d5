/*
 * Image download callback built with a launcher callback object. When an image loads it only logs
 * the URL and uses neither the bitmap nor the stored callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.taobao.util.TaoLog;

import com.taobao.apad.common.launch.Launcher$2;

public class PersistedCacheListener implements ImageDownloadTask.LoadCallback{
    public PersistedCacheListener(Launcher$2 launcherCallback) {
        this.launcherCallback = launcherCallback;
    }
    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        TaoLog.Logw("Launcher", "putPersistedCache, url:" + url);
    }

    final Launcher$2 launcherCallback;
}
