/*
 * Keeps request results in one process-wide map keyed by cache key. Each entry records its storage
 * policy and an absolute expiry time in milliseconds. A read after that time returns null and
 * drops the entry, and a delete can be limited to one storage policy. All three methods lock the
 * shared instance.
 */
package android.taobao.apirequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口结果的内存缓存，按key存放，过期后失效
 */
public class ApiCache {
    private static final ApiCache instance = new ApiCache();

    private static class Entry {
        Object data;
        int storagePolicy;
        long expireAt;
    }

    private final Map<String, Entry> cache = new HashMap<String, Entry>();

    public static ApiCache getInstance() {
        return instance;
    }

    /**
     * cachePolicy为0时不缓存；timeout为有效秒数
     */
    public synchronized void setCacheData(String key, Object data, int cachePolicy,
            int storagePolicy, int timeout) {
        if (key == null || data == null || cachePolicy == ApiProperty.CACHE_NONE) {
            return;
        }
        Entry e = new Entry();
        e.data = data;
        e.storagePolicy = storagePolicy;
        // The lifetime in seconds is turned into milliseconds as a long. A timeout of 0 or less
        // gives an expiry at or before now, so any later read finds the entry expired.
        e.expireAt = System.currentTimeMillis() + timeout * 1000L;
        if (e.expireAt < 0) {
            e.expireAt = Long.MAX_VALUE;
        }
        cache.put(key, e);
    }

    /**
     * 未缓存或已过期返回null
     */
    public synchronized Object getCacheData(String key) {
        Entry e = cache.get(key);
        if (e == null) {
            return null;
        }
        // Expired entries are removed only here, lazily, when they are read. An entry that is
        // never read again stays in the map.
        if (e.expireAt < System.currentTimeMillis()) {
            cache.remove(key);
            return null;
        }
        return e.data;
    }

    /**
     * storagePolicy为0时删除任何存储策略的缓存
     */
    public synchronized void deleteCacheData(String key, int storagePolicy) {
        Entry e = cache.get(key);
        // Passing 0 as the policy deletes the entry whatever its stored policy is. Any other value
        // deletes only an exact match, so a mismatched policy leaves the entry in place.
        if (e != null && (storagePolicy == 0 || e.storagePolicy == storagePolicy)) {
            cache.remove(key);
        }
    }
}
