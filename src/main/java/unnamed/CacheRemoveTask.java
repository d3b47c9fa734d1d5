/*
 * Evicts one URL from both cache layers when run. The URL is hashed to an MD5 hex key, and that
 * same key is removed from the shared memory cache and deleted from the manager's file cache.
 */
package unnamed;

import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.cache.WVMemoryCache;
import android.taobao.windvane.util.DigestUtils;

public class CacheRemoveTask implements Runnable {
	final WVCacheManager cacheManager;
	final String key;
	
	
	
	public CacheRemoveTask(WVCacheManager manager, String url){
		cacheManager = manager;
		key = url;
	}
	
	@Override
	public void run() {
		String k = DigestUtils.md5ToHex(key);
		WVMemoryCache.getInstance().remove(k);
		cacheManager.fileCache.delete(k);
	}
}
