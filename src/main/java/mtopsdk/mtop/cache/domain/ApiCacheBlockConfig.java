/*
 * Serializable entry for one cache block: its name, a numeric version, a url string and the parsed
 * ApiCacheBlockDo, all in public fields, with toString for logging.
 */
package mtopsdk.mtop.cache.domain;

import java.io.Serializable;

/**
 * 配置中心下发的缓存块信息：版本及详细配置所在地址
 */
public class ApiCacheBlockConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String blockName;
    public long v;
    public String url;
    public ApiCacheBlockDo cacheBlock;

    @Override
    public String toString() {
        return "ApiCacheBlockConfig [blockName=" + blockName + ", v=" + v + ", url=" + url + ", cacheBlock=" + cacheBlock + "]";
    }
}
