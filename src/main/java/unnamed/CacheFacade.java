/*
 * Static entry point that forwards cache operations to MultiCacheClient. The read, write, remove,
 * hasCategorys, clear, size, factor, statistics and close calls all pass null as their first
 * argument, so callers here never pick a named cache. The shorter read, remove and write overloads
 * fill in category 0 and, where absent, a null meta before calling the full forms. The directory
 * and context settings reach MultiCacheClient only while it reports that it is not yet inited, so
 * they must be set before init to take effect.
 */
package unnamed;

import android.content.Context;

import com.taobao.cache.ChocolateCache.CacheObject;

public class CacheFacade {
	
	private static Context appContext;
	private static String cacheDir;
	
	
	public static void setCacheDir(String dir) {
		cacheDir = dir;
		// Once MultiCacheClient is inited, the new dir is not passed on and only the local field
		// changes.
		if(!MultiCacheClient.isInited()) {
			MultiCacheClient.setCacheDirs(dir);
		}
	}
	
	public static void supportMultiProcess(Context context) {
		appContext = context.getApplicationContext();
		// The same rule as setCacheDir applies: after init, the context is kept locally but not
		// forwarded.
		if(!MultiCacheClient.isInited()) {
			MultiCacheClient.setContext(context);
		}
	}
	
	/**
	 * 初始化方法
	 * @return 是否初始化成功
	 */
	public static boolean init(Context context) {
		return MultiCacheClient.init(context);
	}
	
	/**
	 * cache文件sdcard空间占总容量比例
	 * @param factor 0无sdcard cache
	 */
	public static void setSdcardFactor(float factor) {
		MultiCacheClient.setSdcardFactor(null, factor);
	}
	
	/**
	 * cache文件app空间占总容量比例
	 */
	public static void setAppCacheFactor(float factor) {
		MultiCacheClient.setAppCacheFactor(null, factor);
	}
	
	public synchronized static void setStatistics(CacheStatistics statistics) {
		MultiCacheClient.setStatistics(null, statistics);
	}
	
	/**
	 * 读取对应key的cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @return cache的内容
	 */
	public static CacheObject read(String key, int category) {
		return MultiCacheClient.read(null, key, category);
	}
	
	public static CacheObject read(String key) {
		// Category 0 is the value every shorter overload in this class defaults to.
		return read(key, 0);
	}
	
	public static int[] hasCategorys(String key) {
		return MultiCacheClient.hasCategorys(null, key);
	}
	
	/**
	 * 删除该key的cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @param type 指定删除的cache的优先级别
	 * @return 是否删除成功
	 */
	public static boolean remove(String key, int category, int type) {
		return MultiCacheClient.remove(null, key, category, type);
	}
	
	public static boolean remove(String key, int type) {
		return remove(key, 0, type);
	}
	
	/**
	 * 写Cache
	 * @param key 标识符号，注意标识符号的统一规范
	 * @param data cache的内容
	 * @param type 优先级别
	 * @return 是否写入成功
	 */
	public static boolean write(String key, int category, byte[] data, byte[] meta, int type) {
		return MultiCacheClient.write(null, key, category, data, meta, type);
	}
	public static boolean write(String key, byte[] data, byte[] meta, int type) {
		return write(key, 0, data, meta, type);
	}
	
	public static boolean write(String key, byte[] data, int type) {
		// Meta defaults to null when only data is given.
		return write(key, 0, data, null, type);
	}
	
	public static boolean clear() {
		return MultiCacheClient.clear(null);
	}
	
	public static long getCacheSize() {
		return MultiCacheClient.getCacheSize(null);
	}
	
	public synchronized static void close() {
		MultiCacheClient.close(null);
	}
}
