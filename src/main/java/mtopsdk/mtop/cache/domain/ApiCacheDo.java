/*
 * Serializable per-API cache settings: the block name, which CacheManagerImpl.getBlockName
 * returns, and an offlineOp flag.
 */
package mtopsdk.mtop.cache.domain;

import java.io.Serializable;

/**
 * 单个接口的缓存设置
 */
public class ApiCacheDo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String blockName;
    public boolean offlineOp;

    @Override
    public String toString() {
        return "ApiCacheDo [blockName=" + blockName + ", offlineOp=" + offlineOp + "]";
    }
}
