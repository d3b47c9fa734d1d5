/*
 * Token bean stamped with its creation time, so its expiry can be computed as lastUpdateTime plus
 * cacheTime.
 */
package com.taobao.wswitch.model;

/**
 * 配置中心分配的token，在cacheTime毫秒内有效
 */
public class ConfigToken {

    private String token;

    private long cacheTime;

    private long lastUpdateTime;

    /**
     * Leaves token null and both times at 0.
     */
    public ConfigToken() {
    }

    public ConfigToken(String token, long cacheTime) {
        this.token = token;
        this.cacheTime = cacheTime;
        // Wall-clock milliseconds taken at construction, so changing the device clock shifts the
        // token's apparent age.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String toString() {
        return "ConfigToken [token=" + token + ", cacheTime=" + cacheTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}
