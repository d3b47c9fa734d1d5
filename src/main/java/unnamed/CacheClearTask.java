/*
 * Runnable that, when run, empties the given cache manager's file cache and then its image pool.
 */
package unnamed;

import android.taobao.windvane.cache.WVCacheManager;

public class CacheClearTask implements Runnable {

    final WVCacheManager cacheManager;

    public CacheClearTask(WVCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        this.cacheManager.fileCache.clear();
        this.cacheManager.imagePool.clear();
    }
}
