/*
 * Serves data for a request Parameter by first looking in a cache keyed on the parameter's string
 * form, and falling back to a synchronous network call made through the helper and the
 * ApiProperty. The cache is temporary or persisted according to cacheType, which is set once in
 * the constructor and governs every read, write and clear. Results reach the cache only through
 * putCacheData, which also records each key so that clearCache can later delete the temporary
 * entries. Each remote call first stores its parameter on the shared helper, and the request
 * manager then sends it.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.AsyncDataListener;
import com.veltara.cache.Cache;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 处理数据的DATALOGIC中的实现类，实现了DataSource接口，DATALOGIC中的所有src如果是处理DataLogic请求,生成的object如果需要拿去请求数据要在src的构造函数中指定
 * DataSource具体的实现方式，
 * @see #getData(Parameter)
 * @see Parameter
 */
public class DataSourceImpl implements DataSource {

	public static final int TMP_CACHE = 0;
	public static final int PERSISTED_CACHE = 1;
	private ApiProperty property;
	protected DLConnectorHelper helper;
	/**
	 * Any value other than TMP_CACHE is treated as persisted in every branch below.
	 */
	private int cacheType;// T-缓存类型: 临时缓存TMP_CACHE/持久化缓存PERSISTED_CACHE.
	private Class<?> dataClass;
	/**
	 * Holds the keys written through putCacheData, each at most once, so clearCache knows which
	 * entries to delete.
	 */
	private CopyOnWriteArrayList<String> cachedData;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private int cachePolicyFlag;

	public void setProperty(ApiProperty property) {
		this.property = property;
	}

	public ApiProperty getProperty() {
		return property;
	}

	@Override
	public int getCacheType() {
		return cacheType;
	}

	/**
	 * 构造函数
	 * @param helper 网络请求助手 DLConnectorHelper
	 * @param cacheType 缓存机制 DataSourceImpl.TMP_CACHE or DataSourceImpl.PERSISTED_CACHE
	 * @param app Application ,在构造函数中初始化Cache
	 * @param dataOutputClass 返回数据的类型,例如JSONObject,HttpEntity之类
	 */
	public DataSourceImpl(DLConnectorHelper helper, int cacheType,
			Application app, Class<?> dataOutputClass) {
		this.helper = helper;
		this.cacheType = cacheType;
		this.dataClass = dataOutputClass;
		// The Cache must be initialised before any of the get or put calls below run.
		Cache.init(app);
		cachedData = new CopyOnWriteArrayList<String>();
	}

	@Override
	/**
	 * 客户端必须主动调用此方法进行缓存清理
	 * @see #cachedData
	 */
	public void clearCache() {
		int length = cachedData.size();
		// Only temporary entries are deleted, but the key list is emptied in both modes, so
		// persisted entries stay in the cache while their keys are forgotten.
		if (cacheType == TMP_CACHE) {
			for (int i = 0; i < length; i++) {
				Cache.deleteTmpCache(cachedData.get(i));
			}
		}
		cachedData.clear();
	}

	@Override
	/**
	 * 取出数据,首先会在本地缓存查找,如果查不到会去服务器取数据
	 * @param param 请求的参数
	 */
	public Object getData(Parameter param) {
		Object cacheData = getCacheData(param);
		// A remote result is returned without being cached; the caller must call putCacheData to
		// store it.
		if (cacheData == null) {
			cacheData = getRemoteData(param);
		}
		return cacheData;
	}

	@Override
	/**
	 * 从本地缓存读出数据
	 */
	public Object getCacheData(Parameter param) {
		Object cachedData = null;
		// A null param skips the cache and returns null, so getData goes straight to the network.
		if (param != null) {
			String key = param.toString();
			try {
				if (this.cacheType == TMP_CACHE) {
					cachedData = Cache.getTmpObj(key, dataClass);
				} else {
					cachedData = Cache.getPersistedObj(key, dataClass);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedData;
	}

	@Deprecated
	protected Object getRemoteData(Parameter param) {
		helper.setParam(param);
		return ApiRequestMgr.getInstance().syncConnectSuportFetchLater(helper,
				property);
	}

	/**
	 * 异步请求服务
	 * @param param
	 * @param listener
	 */
	protected void asyncGetRemoteData(Parameter param, AsyncDataListener listener) {
		helper.setParam(param);
		ApiRequestMgr.getInstance().asyncConnect(helper, listener, property);
	}

	@Override
	/**
	 * 往本地缓存里面放缓存
	 * @see DataSourceImpl#cacheType
	 * @see DataSourceImpl#TMP_CACHE
	 * @see DataSourceImpl#PERSISTED_CACHE
	 */
	public boolean putCacheData(Parameter param, Object data) {
		String key = param.toString();
		// Skipping known keys keeps the list free of duplicates, so clearCache deletes each entry
		// once.
		if (!cachedData.contains(key)) {
			cachedData.add(key);
		}
		if (cacheType == TMP_CACHE) {
			return Cache.putTmpCache(key, data, dataClass);
		} else {
			return Cache.putPersistedCache(key, data, dataClass);
		}
	}

	public void setConnectHelper(DLConnectorHelper helper) {
		this.helper = helper;
	}

	public DLConnectorHelper getConnectHelper() {
		return this.helper;
	}

	@Override
	public int getCachePolicyFlag() {
		return cachePolicyFlag;
	}

	@Override
	public void setCachePolicyFlag(int cachePolicyFlag) {
		this.cachePolicyFlag = cachePolicyFlag;
	}

}
