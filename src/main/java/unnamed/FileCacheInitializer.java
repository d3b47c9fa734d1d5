/*
 * Runnable that creates two WindVane file caches in one directory and stores them on the given
 * cache manager.
 */
package unnamed;

import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.cache.WVFileCacheFactory;

public class FileCacheInitializer implements Runnable {

    final WVCacheManager cacheManager;

    final String dirPath;
    public FileCacheInitializer(WVCacheManager manager, String path) {
        this.cacheManager = manager;
        this.dirPath = path;
    }

    @Override
    public void run() {
        // Both caches share dirPath and differ only in name and numeric argument.
        this.cacheManager.fileCache = WVFileCacheFactory.getInstance().createFileCache(this.dirPath, "wvcache", 250, true);
        this.cacheManager.imagePool = WVFileCacheFactory.getInstance().createFileCache(this.dirPath, "wvimage", 300, true);
    }
}
