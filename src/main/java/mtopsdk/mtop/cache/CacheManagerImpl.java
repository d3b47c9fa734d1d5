/*
 * Keeps an ApiCache2 given at construction, and looks up which cache block an API belongs to, by
 * name and version, through the CacheConfigManager singleton.
 */
package mtopsdk.mtop.cache;

import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

import unnamed.ApiCache2;

/**
 * 按接口配置找到缓存块，读写交给ApiCache
 */
public class CacheManagerImpl {

    private final ApiCache2 apiCache;

    public CacheManagerImpl(ApiCache2 apiCache) {
        this.apiCache = apiCache;
    }

    /** 接口所属缓存块，未配置时为null */
    public String getBlockName(String apiName, String version) {
        ApiCacheDo apiCacheDo = CacheConfigManager.getInstance().getApiCacheDoByApiInfo(apiName, version);
        return apiCacheDo == null ? null : apiCacheDo.blockName;
    }
}
