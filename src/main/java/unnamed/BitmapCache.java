/*
 * Keeps up to two process-wide bitmap caches, selected by index 1 or 2, each an LRU map from path
 * to bitmap whose entries are sized in bytes by BitmapLruCache. Both are created lazily;
 * clearCache empties them, and recycleCache also drops them so the next getInstance builds fresh
 * ones. Every method is synchronized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public class BitmapCache {
    private static BitmapCache instance;
    private static BitmapCache instanceTwo;
    private LruCache<String, Bitmap> lruCache;

    /**
     * Any index other than 1 or 2 returns null.
     */
    public static synchronized BitmapCache getInstance(int index) {
        BitmapCache result;
        switch (index) {
            case 1:
                if (instance == null) {
                    int memClass = (int) Runtime.getRuntime().maxMemory();
                    // The budget is one thirty-second of the heap limit in bytes: a 64 MB limit
                    // (67108864) gives 2097152 bytes.
                    instance = new BitmapCache(memClass / 32, 1);
                }
                result = instance;
                break;
            case 2:
                if (instanceTwo == null) {
                    int memClass = (int) Runtime.getRuntime().maxMemory();
                    instanceTwo = new BitmapCache(memClass / 32, 2);
                }
                result = instanceTwo;
                break;
            default:
                result = null;
        }

        return result;
    }

    public static synchronized void clearCache() {
        if (instance != null) {
            instance.evictAll();
        }
        if (instanceTwo != null) {
            instanceTwo.evictAll();
        }
    }

    public static synchronized void recycleCache() {
        clearCache();
        instance = null;
        instanceTwo = null;
    }

    private BitmapCache(int maxSize, int type) {
        this.lruCache = new BitmapLruCache(this, maxSize);
    }

    public synchronized void save(String path, Bitmap bitmap) {
        // Empty paths and null bitmaps are ignored, so neither becomes a key or a value.
        if (TextUtils.isEmpty(path) || (bitmap == null)) {
            return;
        }

        this.lruCache.put(path, bitmap);
    }

    public synchronized Bitmap get(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return this.lruCache.get(path);
    }

    private synchronized void evictAll() {
        this.lruCache.evictAll();
    }
}
