/*
 * Fetches list pages through an MTOPListConnectorHelper and ApiRequestMgr, building a per-page
 * cache key from the parameter. With an ApiProperty the key prefix and policies come from it.
 * Without one, each instance takes a unique index from a static counter and records the temporary
 * keys it caches, so clearCache can delete them.
 */
package android.taobao.datalogic;

import android.app.Application;
import android.taobao.apirequest.ApiCache;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.MTOPListConnectorHelper;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;

import java.util.ArrayList;

/**
 * ListDataSource实现类.
 */
public class ListDataSourceImpl extends ListDataSource {
    protected MTOPListConnectorHelper helper;
    private ApiProperty apiProperty;
    
    /**
     * Each constructor takes the next value, so temporary keys of different instances do not
     * collide.
     */
    static int tempKeyIndex = 0;
    private int mTempKeyIndex;

    private ArrayList<String> tempCacheKey = new ArrayList<String>();

    public ListDataSourceImpl(MTOPListConnectorHelper helper, int cachePolicy, Application application, ApiProperty apiProperty) {
        super(helper, cachePolicy, application);
        this.helper = helper;
        this.apiProperty = apiProperty;
        mTempKeyIndex = tempKeyIndex++;
    }

    /**
     * 该构造可以构建Helper/DataSource在程序里供多个地方使用, 这种helper差别在于parameter. 
     */
    public ListDataSourceImpl(MTOPListConnectorHelper helper, Application application, ApiProperty apiProperty){
        super(helper, application);
        this.helper = helper;
        this.apiProperty = apiProperty;
        mTempKeyIndex = tempKeyIndex++;
    }
    
    @Override
    protected Object getRemoteData(Parameter param) {
        // The parameter goes to the helper before connecting, because the helper builds the
        // request.
        helper.setParam(param);
        
        String key = null;
        ApiProperty prop = new ApiProperty();
        // A null parameter leaves key null and prop without a key, and the result is never
        // recorded.
        if(param != null){
            if(apiProperty != null){
                key = apiProperty.getCacheKey() + " page:" + param.toString();
                prop.setCacheKey(key);
                prop.setCachePolicy(apiProperty.getCachePolicy());
                prop.setCacheStoragePolicy(apiProperty.getCacheStoragePolicy());
            }else{
                key = "listTempKey:index="+mTempKeyIndex+" page:" + param.toString();
                prop.setCacheKey(key);
                // The temporary entries use the fixed policy value 8 with persistent storage.
                prop.setCachePolicy(8);
                prop.setCacheStoragePolicy(ApiProperty.STORAGE_PERSIST);
            }
        }
        
        Object obj = ApiRequestMgr.getInstance().syncConnect(helper, prop);
        
        // Only temporary keys are recorded, so clearCache never deletes entries under a key built
        // from a supplied ApiProperty.
        if(obj != null && obj.getClass() == PageDataObject.class && key != null && apiProperty == null){
            tempCacheKey.add(key);
        }
        return obj;
    }
    
    /* (non-Javadoc)
     * @see android.taobao.datalogic.DataSourceImpl#clearCache()
     */
    @Override
    public void clearCache() {
        super.clearCache();
        // 临时缓存的需要清除掉
        for(String key: tempCacheKey){
            ApiCache.getInstance().deleteCacheData(key,0);
        }
        tempCacheKey.clear();
    }

    public void setApiProperty(ApiProperty ap){
        // Later fetches use this property's key; temporary keys recorded earlier stay listed until
        // clearCache.
        this.apiProperty = ap;
    }

    @Override
    public DLConnectorHelper getConnectHelper() {
        return helper;
    }
}
