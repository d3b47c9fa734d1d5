/*
 * Key-based contract for a disk cache of image data held as CacheEntry objects.
 */
package unnamed;

/**
 * 图片磁盘缓存：按key存取缓存项
 */
public interface Cache2 {

    void initialize();

    CacheEntry get(String key);

    void put(String key, CacheEntry entry);

    /**
     * 让缓存项过期：softTtl总是清零，fullExpire时ttl也清零
     */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();
}
