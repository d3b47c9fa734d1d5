package unnamed;

/**
 * A cache for RpcCache results.
 *
 */
public interface ApiCache2  {


	/**
	 * Get the RpcCache stored under cacheKey in the given block
	 * @param cacheKey
	 * @param cacheBlockName
	 * @return RpcCache
	 */
	RpcCache get(String cacheKey, String cacheBlockName);


	/**
	 * put RpcCache to cache,its key is cacheKey
	 * @param cacheKey
	 * @param cacheBlockName
	 * @param rpcCache
	 * @return put operation success
	 */
	boolean put(final String cacheKey, final String cacheBlockName, RpcCache rpcCache);

	/**
	 * return the hit count of this object
	 */
	long getHitCount();

	/**
	 * return total request of this object
	 */
	long getRequestCount();

	/**
	 * return network consumed count of this object
	 */
	long getNetworkCount();


    /**
     * Remove an blockName
     * @param blockName
     * @return success or fail
     */
    boolean remove(String blockName);


	/**
	 * 直接清掉整个blockName的对象的内存和磁盘的存储,就像是没有安装过这个blockName这样.<br>
	 * 一般用于手动触发卸载缓存Block内存和磁盘数据的时候
	 */
	boolean uninstall(String blockName);

	/**
	 * Remove an cacheItem indeed
	 * @param blocaName
	 * @param cacheKey
	 * @return success or not.
	 */
	boolean remove(String blocaName, String cacheKey);

}
