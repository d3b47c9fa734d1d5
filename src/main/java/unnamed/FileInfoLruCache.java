/*
 * LRU cache of file-info entries keyed by string, whose capacity is counted in kilobytes rather
 * than in entries.
 */
package unnamed;

import android.taobao.windvane.cache.WVMemoryCache;
import android.taobao.windvane.cache.WVWrapFileInfo;
import android.util.LruCache;

public class FileInfoLruCache extends LruCache<String, WVWrapFileInfo> {

	final WVMemoryCache memoryCache;
	
	public FileInfoLruCache(WVMemoryCache memCache, int maxSize) {
		super(maxSize);
		memoryCache = memCache;
	}

	@Override
	protected int sizeOf(String key, WVWrapFileInfo value) {
		return sizeOfInfo(key, value);
	}
	
	protected int sizeOfInfo(String key, WVWrapFileInfo value) {
		// The cast binds before the division: a size of 3000 gives 2, and any entry under 1024
		// weighs 0.
		return (int) value.size / 1024;// 单位KB,
	}
	
}
