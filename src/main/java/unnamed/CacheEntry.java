/*
 * Cached bytes with two expiry points in milliseconds; subclasses decide isExpired and
 * refreshNeeded from them.
 */
package unnamed;

/**
 * 一个缓存项：数据与两个有效期（毫秒时间点）
 */
public abstract class CacheEntry {

    public byte[] data;

    /**
     * 过了这个时间缓存项不再可用
     */
    public long ttl;

    /**
     * 过了这个时间缓存项仍可用，但需要刷新
     */
    public long softTtl;

    public abstract boolean isExpired();

    public abstract boolean refreshNeeded();
}
