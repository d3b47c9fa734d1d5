/*
 * Serves a shared cache to clients through a bound service. Each call on the returned binder is
 * passed straight to the static CacheRegistry, with its arguments unchanged and its result
 * returned as is. onCreate hands the registry this service as its context and a
 * StatisticsServiceAdapter built on it. The only state the service keeps itself is the statistics
 * callback a client registers, and getCallBack gives code holding the service access to it.
 */
package com.taobao.cache.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.cache.ChocolateCache;
import com.taobao.cache.IMultiCacheService;

import unnamed.CacheRegistry;
import unnamed.StatisticsServiceAdapter;

/**
 * 多进程共享的缓存服务，以IMultiCacheService的类名为action绑定；各操作交给CacheRegistry，
 * 读写统计回调给注册的客户端
 */
public class ChocolateCacheService extends Service {

	/**
	 * Set by registerCallBack and null until a client registers. A later registration replaces the
	 * earlier one, so only the most recent callback is kept.
	 */
	private ICacheStatisticsCallBack mCallBack;

	/**
	 * A static accessor that takes the service instance. It returns null before any client has
	 * registered a callback.
	 */
	public static ICacheStatisticsCallBack getCallBack(ChocolateCacheService service) {
		return service.mCallBack;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs before onBind in the service lifecycle, so the registry already has its
		// context and statistics sink when the first binder call arrives.
		CacheRegistry.setContext(this);
		CacheRegistry.setStatistics(new StatisticsServiceAdapter(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Binder calls from other processes arrive on binder pool threads, so CacheRegistry can
	 * receive calls from several clients at the same time.
	 */
	private final IMultiCacheService.Stub mBinder = new IMultiCacheService.Stub() {
		public void setSdcardFactor(String name, float factor) {
			CacheRegistry.setSdcardFactor(name, factor);
		}

		public void setCacheDri(String dir) {
			CacheRegistry.setCacheDir(dir);
		}

		public void setAppCacheFactor(String name, float factor) {
			CacheRegistry.setAppCacheFactor(name, factor);
		}

		public ChocolateCache.CacheObject read(String name, String key, int category) {
			return CacheRegistry.read(name, key, category);
		}

		public int[] hasCategorys(String name, String key) {
			return CacheRegistry.hasCategorys(name, key);
		}

		public boolean remove(String name, String key, int category, int type) {
			return CacheRegistry.remove(name, key, category, type);
		}

		public boolean write(String name, String key, int category, byte[] data, byte[] meta, int type) {
			return CacheRegistry.write(name, key, category, data, meta, type);
		}

		public boolean clear(String name) {
			return CacheRegistry.clear(name);
		}

		public boolean clearAll() {
			return CacheRegistry.clearAll();
		}

		public long getCacheSize(String name) {
			return CacheRegistry.getCacheSize(name);
		}

		public long getAllCacheSize() {
			return CacheRegistry.getAllCacheSize();
		}

		public void close(String name) {
			CacheRegistry.close(name);
		}

		public void closeAll() {
			CacheRegistry.closeAll();
		}

		// Stored without any check or locking, so passing null clears the registered callback.
		public void registerCallBack(ICacheStatisticsCallBack cb) {
			mCallBack = cb;
		}

		public boolean uninstall(String name) {
			return CacheRegistry.uninstall(name);
		}

		public boolean uninstallAll() {
			return CacheRegistry.uninstallAll();
		}
	};
}
