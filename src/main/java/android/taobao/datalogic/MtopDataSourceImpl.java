/*
 * Fetches list data synchronously through ApiRequestMgr for the supplied MTOPListConnectorHelper,
 * building a separate cache key for each page Parameter. When both a shared ApiCacheGroup and an
 * ApiProperty are supplied, the key and cache policy come from that property and the key is
 * recorded in the shared group. Otherwise a per-instance key with a fixed policy is used and
 * recorded in a private group, which is the only group clearCache invalidates. getData and
 * getCacheData both go through getRemoteData, and the other DataSource methods return fixed
 * values.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.MTOPListConnectorHelper;
import com.veltara.cache.Cache;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

public class MtopDataSourceImpl implements DataSource{

	protected MTOPListConnectorHelper helper;
	
	private ApiCacheGroup mApiCacheGroup;
	
	private ApiCacheGroup apiCacheGroup = null;
	
	private ApiProperty apiProperty = null;
	
	private int mTempKeyIndex;
	
	/**
	 * Counter shared by every instance; each constructor takes the next value, so the first
	 * instance gets 0 and the second gets 1, which keeps their temporary cache keys apart.
	 */
	static int tempKeyIndex = 0;
	 
	public MtopDataSourceImpl(MTOPListConnectorHelper helper,
			Application context,ApiCacheGroup apiCacheGroup,
			ApiProperty apiProperty){
		this.helper = helper;
		Cache.init(context);
		this.apiCacheGroup = apiCacheGroup;
		this.apiProperty = apiProperty;
		mApiCacheGroup = new ApiCacheGroup("");
		mTempKeyIndex = tempKeyIndex ++;
	}
	
	@Deprecated
	/**
	 * 仅使用于兼容以前的设计，建议使用getData()方法获取数据
	 */
	public Object getRemoteData(Parameter e) 
	{
		// The helper gets the parameter even when it is null; in that case prop carries no cache
		// key and nothing is recorded afterwards.
		helper.setParam(e);
		ApiProperty prop = new ApiProperty();
		String cacheKey = null;
		if(e != null ){
			if (apiCacheGroup == null || apiProperty == null){
				// The key is the instance index plus the parameter text, e.g. "listTempKey:index=0
				// page:" followed by e.toString().
				cacheKey = "listTempKey:index=" + mTempKeyIndex + " page:" + e.toString();
				prop.setCacheKey(cacheKey);
				prop.setCachePolicy(8);
			}else{
				cacheKey = apiProperty.getCacheKey() + " page:" + e.toString();
				prop.setCacheKey(cacheKey);
				prop.setCachePolicy(apiProperty.getCachePolicy());
			}
		}
		
		Object mtopDataObject = ApiRequestMgr.getInstance().syncConnect(helper,prop);

		// Only a result whose class is exactly PageDataObject has its key recorded. A subclass
		// instance or a null result is returned without being recorded.
		if (mtopDataObject != null && mtopDataObject.getClass() == PageDataObject.class){
			if(cacheKey != null){
				if (apiCacheGroup != null && apiProperty != null) {
					apiCacheGroup.addApiCache(cacheKey);
				}else{
					mApiCacheGroup.addApiCache(cacheKey);
				}
			}
		}
		return mtopDataObject;
	}

	public void clearCache() {
		mApiCacheGroup.invalidAllCache();
	}

	public Object getData(Parameter e) {
		return getRemoteData(e);
	}

	public Object getCacheData(Parameter e) {
		if(e == null){
			return null;
		}
		// Unlike getData, a null parameter returns null here and sends no request.
		return getRemoteData(e);
	}

	public int getCacheType() {
		return -1;
	}

	public boolean putCacheData(Parameter e, Object data) {
		return true;
	}

	public int getCachePolicyFlag() {
		return 0;
	}

	public void setCachePolicyFlag(int flag) {
		
	}

}
