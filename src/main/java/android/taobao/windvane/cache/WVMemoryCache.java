/*
 * Process-wide singleton that keeps WVWrapFileInfo records in a FileInfoLruCache keyed by string,
 * so lookups can skip reading sidecar files. Each method delegates to that cache.
 */
package android.taobao.windvane.cache;

import unnamed.FileInfoLruCache;

/**
 * 缓存描述的内存索引，按文件大小(KB)计量，省去读取.info文件
 */
public class WVMemoryCache {
    /**
     * 5 * 1024 = 5120.
     */
    private static final int DEFAULT_SIZE_KB = 5 * 1024;
    private static final WVMemoryCache instance = new WVMemoryCache();
    private final FileInfoLruCache cache = new FileInfoLruCache(this, DEFAULT_SIZE_KB);

    public static WVMemoryCache getInstance() {
        return instance;
    }

    public WVWrapFileInfo get(String key) {
        return cache.get(key);
    }

    public void put(String key, WVWrapFileInfo info) {
        cache.put(key, info);
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void clear() {
        // Empties the existing cache instead of replacing it, so the same instance stays in use.
        cache.evictAll();
    }
}
