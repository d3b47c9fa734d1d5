/*
 * Clears one named block from the on-disk API cache, using the context and root directory held in
 * SDKConfig.
 */
package mtopsdk.mtop.global;

import mtopsdk.common.util.StringUtils;

import unnamed.CacheStoreApiCache;

public class SDKUtils {

    /**
     * 清空缓存块内全部缓存
     */
    public static boolean clearCacheBlock(String blockName) {
        // Returns false without touching the cache when the name is blank or no context has been
        // registered yet.
        if (StringUtils.isBlank(blockName) || SDKConfig.getInstance().getGlobalContext() == null) {
            return false;
        }
        SDKConfig config = SDKConfig.getInstance();
        return new CacheStoreApiCache(config.getGlobalContext(), config.getGlobalSaveFileRootDir()).remove(blockName);
    }
}
