/*
 * Serializable pair of one block's ApiCacheBlockDo and a map from string keys to per-API
 * ApiCacheDo settings.
 */
package mtopsdk.mtop.cache.domain;

import java.io.Serializable;
import java.util.Map;

/**
 * 缓存块详细配置：块设置及块内各接口(apiName$v)的设置
 */
public class ApiCacheDetailDo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ApiCacheBlockDo cacheBlock;
    public Map<String, ApiCacheDo> apiInfo;
}
