/*
 * Builds and sends Mtop or Top API requests, asynchronously or synchronously, and turns raw
 * responses into parsed results for a caller's listener. Every asyncApiCall overload funnels into
 * the eight-argument one. That one posts the work to a background task when the SDK is not yet
 * initialised and the call is on the main thread; otherwise it runs _asyncApiCall. _asyncApiCall
 * picks a connector helper, hands its URL to ApiRequestMgr, and stores the helper and property on
 * the returned ApiID so a retry can replay the request. ProxyListener receives each response,
 * queues result code -8 in AsyncMtopTaskMgr for a replay carrying a taskId header, parses unparsed
 * bytes, fills ApiCache when a cache key is set, and notifies the listener. The listener,
 * connector helpers and success flag are shared by all calls made on one proxy instance.
 */
package android.taobao.apirequest;

import android.os.Looper;
import android.taobao.apirequest.top.TopConnectorHelper;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.android.task.Coordinator;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

public class ApiProxy implements IApiProxy {
    private static final String TAG = "ApiProxy";
    /**
     * Supplied per call and passed unchanged to the connector helper through setConvertor; it adds
     * nothing beyond redeclaring convert.
     */
    public interface DataStrConvertor extends com.veltara.apirequest.MTOPConnectorHelper.DataStrConvertor {
        public String convert(String src);
    }
    
    /**
     * Holds the values given to the two metadata-filling constructors; getInputDO and getBaseUrl
     * read it, while the call methods use their own arguments instead.
     */
    class ApiMetaData {
        Class<?> className;
        Object inputDO;
        ApiProperty property;
        DataStrConvertor convertor;
        String baseUrl;
    }

    public ApiProxy(Object context, String introduction, String baseUrl,
            Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property,
            DataStrConvertor strConvertor) {
        this.apicontext = context;
        this.apiName = introduction;
        apiMetaData = new ApiMetaData();
        this.apiMetaData.baseUrl = baseUrl;
        this.apiMetaData.inputDO = inputObj;
        this.apiMetaData.className = DOClass;
        this.listener = asyncListener;
        this.apiMetaData.property = property;
        this.apiMetaData.convertor = strConvertor;
    }

    /**
     * Unlike the full constructor, this takes the base URL from the SDK's global config and leaves
     * the name empty, so the first call fills it from the result class's simple name.
     */
    public ApiProxy(Object inputObj, Class<?> DOClass, MultiTaskAsyncDataListener listener) {
        this.apicontext = null;
        apiName = "";
        apiMetaData = new ApiMetaData();
        this.apiMetaData.inputDO = inputObj;
        this.apiMetaData.className = DOClass;
        this.listener = listener;
        this.apiMetaData.baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
        this.apiMetaData.property = null;
        this.apiMetaData.convertor = null;
    }

 /**
  * Shorthand overloads like this one fill the omitted arguments with a fresh ApiProperty or nulls
  * and all end in the eight-argument asyncApiCall.
  */
 public ApiID asyncApiCall(String requestDes, Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, String refreshsid) {
        return asyncApiCall(requestDes, inputObj, DOClass, asyncListener,
                new ApiProperty(), null, refreshsid);
    }

    public ApiID asyncApiCall(String requestDes, Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener) {
        return asyncApiCall(requestDes, inputObj, DOClass, asyncListener,
                new ApiProperty(), null);
    }

    public ApiID asyncApiCall(String requestDes, Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property,
            DataStrConvertor strConvertor) {
        return asyncApiCall(requestDes, inputObj, DOClass, asyncListener,
                property, strConvertor, null, null);
    }
    public ApiID asyncApiCall(String requestDes, Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property,
            DataStrConvertor strConvertor, String refreshsid){
    
        return asyncApiCall(requestDes, inputObj, DOClass, asyncListener,
                property, strConvertor, refreshsid, null);
    }

    /**
    * 总的接口，SDK未初始化且在主线程调用时，转到后台任务中执行
    */
    public ApiID asyncApiCall(final String requestDes, final Object inputObj, final Class<?> DOClass,
            final MultiTaskAsyncDataListener asyncListener, final ApiProperty property,
            final DataStrConvertor strConvertor, final String refreshsid, final String ttid){

        
        // Thread ids are compared to detect the main thread; in that case the request is posted to
        // Coordinator so that _asyncApiCall, and its waitInit, run off the main thread.
        if( !TaoSDK.inited() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
              TaoLog.Loge("TaoSdk.ApiRequest", "asyncApiCall in main loop waiting for sdk init");
              Coordinator.postTask(new Coordinator.TaggedRunnable("apiProxy asyncApiCall") {
                @Override
                public void run() {
                    _asyncApiCall(requestDes,inputObj,DOClass,asyncListener,property,strConvertor,refreshsid,ttid);
                }
              });
              // The caller gets a blank ApiID, not the one ApiRequestMgr returns for the posted
              // request, which is discarded; its helper and property fields are never set here.
              return new ApiID();
             
         }else {
             return _asyncApiCall(requestDes,inputObj,DOClass,asyncListener,property,strConvertor,refreshsid,ttid);
        }
        
    
    }
    
    final ApiID _asyncApiCall(String requestDes, Object inputObj, Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property,
            DataStrConvertor strConvertor, String refreshsid, String ttid) {
        // When waitInit reports false the call ends with null and no listener callback, so callers
        // must handle a null ApiID.
        if(!TaoSDK.waitInit()){
            return null;
        }
        ApiID asyncApiID = null;
        ProxyListener proxyListener = null;
        ApiProperty m_apiProperty = property;
        if (m_apiProperty == null) {
            m_apiProperty = new ApiProperty();
        }
        // Overwrites the proxy-wide listener; ProxyListener reads this field when results arrive,
        // so results of an earlier pending call on the same proxy go to the newest listener.
        this.listener = asyncListener;
        // Within this class apiName is used only as the tag for error statistics in ProxyListener.
        if (this.apiName.equalsIgnoreCase("")) {
            this.apiName = DOClass.getSimpleName();
        }
        // m_bTop chooses the Top path; TopConnectorHelper is passed where ProxyListener expects an
        // MTOPConnectorHelper and stored in the same ApiID field, so asyncRetryApiCall can replay
        // either kind.
        if (m_apiProperty.m_bTop) {
            // top call
            topConnectorHelp = new TopConnectorHelper(DOClass, requestDes);
            topConnectorHelp.setInputObj(inputObj);
            // The priority is forced to 1 on the caller's own property object, overriding any
            // value it set; both paths do this.
            m_apiProperty.m_priority = 1;//// 调整请求优先级
            if (null != strConvertor) {
                topConnectorHelp.setConvertor(strConvertor);
            }
            asyncApiID = ApiRequestMgr.getInstance().asyncConnect(
                    topConnectorHelp.getApiUrl(),
                    new ProxyListener(topConnectorHelp, m_apiProperty),
                    m_apiProperty);
            asyncApiID.m_mtopConnectorHelper = topConnectorHelp;

        } else {
            // Mtop call
        	if (customConnectorHelper!=null)
        		mtopConnectorHelper = customConnectorHelper;
        	else
        		mtopConnectorHelper = new MTOPConnectorHelper(DOClass, requestDes);
            mtopConnectorHelper.setInputObj(inputObj);
            // The ttid is applied only on the Mtop path; the Top path ignores it.
            mtopConnectorHelper.setCustomTtid(ttid);
            // A null or empty refreshsid keeps the helper's current sid.
            if(!TextUtils.isEmpty(refreshsid)){
                mtopConnectorHelper.updateSid(refreshsid);
            }
            m_apiProperty.m_priority = 1;//// 调整请求优先级
            if (null != strConvertor) {
                mtopConnectorHelper.setConvertor(strConvertor);
            }
            // The listener must exist before asyncConnect, but its ApiID can only be set
            // afterwards because asyncConnect returns it; the -8 replay path needs both the ApiID
            // and this proxy.
            proxyListener = new ProxyListener(mtopConnectorHelper, m_apiProperty);
            mtopConnectorHelper.setMachineCheck(m_apiProperty.getMachineCheck());
            asyncApiID = ApiRequestMgr.getInstance().asyncConnect(
                    mtopConnectorHelper.getApiUrl(), proxyListener,
                    m_apiProperty);
            proxyListener.setApiID(asyncApiID);
            proxyListener.setProxy(this);
            // Storing the helper and the resolved property on the ApiID lets both retry methods
            // rebuild the URL and reuse the same property, including its retry counter and
            // headers.
            asyncApiID.m_mtopConnectorHelper = mtopConnectorHelper;
            
        }
        asyncApiID.m_apiProperty = m_apiProperty;
        return asyncApiID;
    }
    /**
     * Takes effect from the next non-Top call; passing null restores a fresh helper per call.
     */
    public void setMtopConnectHelper(MTOPConnectorHelper mtopConnectorHelper){
    	this.customConnectorHelper=mtopConnectorHelper;
    }

    /**
     * Reuses the helper and property saved on apiID; the URL is rebuilt and the property carries
     * any taskId and async headers added by addTaskIdToHeader. The new listener keeps the original
     * apiID, so further -8 replays still point at it, while the returned ApiID belongs to the new
     * connection. A null apiID yields null.
     */
    @Override
    public ApiID asyncRetryApiCall(ApiID apiID) {
        ApiID ret = null;
        if (apiID != null) {
            ProxyListener retryListener = new ProxyListener(apiID.m_mtopConnectorHelper, apiID.m_apiProperty);
            retryListener.setApiID(apiID);
            retryListener.setProxy(this);
            ret = ApiRequestMgr
                    .getInstance()
                    .asyncConnect(apiID.m_mtopConnectorHelper.getApiUrl(),
                            retryListener,
                            apiID.m_apiProperty);
        }
        return ret;
    }
    
    /**
     * These overloads pass a null request description; the last one casts null to String to pick
     * the four-argument overload.
     */
    public ApiID asyncApiCall(Object inputObj,Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property) {
        return asyncApiCall(null,inputObj,DOClass,asyncListener,property,null);
    }
    
    public ApiID asyncApiCall(Object inputObj,Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener, ApiProperty property,String ttid) {
        return asyncApiCall(null,inputObj,DOClass,asyncListener,property,null,null, ttid);
    }
    
    public ApiID asyncApiCall(Object inputObj,Class<?> DOClass,
            MultiTaskAsyncDataListener asyncListener) {
        return asyncApiCall((String)null,inputObj,DOClass,asyncListener);
    }

    /**
     * apiID must not be null. The queued -8 task under its task id is handed to
     * AsyncMtopTaskMgr.removeTask before the connection is cancelled; the boolean returned is
     * ApiRequestMgr's.
     */
    @Override
    public boolean cancelApiCall(ApiID apiID) {
        
        AsyncMtopTaskMgr.getInstance().removeTask(apiID.getTaskId());
        return ApiRequestMgr.getInstance().cancelConnect(apiID);
    }

    /**
     * Affects only the helper of the most recent Mtop call; before any Mtop call it does nothing.
     */
    void setExcludeDataParam(Parameter excludeDataParam) {
        if (mtopConnectorHelper != null)
            mtopConnectorHelper.setExcludeDataParam(excludeDataParam);
    }

    MultiTaskAsyncDataListener getListener() {
        return listener;
    }

    /**
     * Returns null after a context-only constructor, which leaves apiMetaData unset.
     */
    Object getInputDO() {
        return apiMetaData != null ? apiMetaData.inputDO : null;
    }

    String getBaseUrl() {
        return apiMetaData != null ? apiMetaData.baseUrl : null;
    }

    public ApiResult syncApiCall(Object inputObj, Class<?> DOClass) {
       return syncApiCall(null, inputObj, DOClass, null, null, null);
    }
    
    public ApiResult syncApiCall(Object inputObj, Class<?> DOClass,
            String refreshsid) {
       return syncApiCall(null, inputObj, DOClass, null, null, refreshsid);
    }

    /**
     * Follows _asyncApiCall's helper selection but returns syncConnect's result directly; it does
     * not wait for SDK init, apply a ttid or machine check, or touch the listener. Only an
     * ApiResult is kept, and any other return value gives null.
     */
    public ApiResult syncApiCall(String requestDes, Object inputObj, Class<?> DOClass, ApiProperty property,
            DataStrConvertor strConvertor, String refreshsid) {

        ApiResult apiResult = null;
        ApiProperty m_apiProperty = property;
        if (m_apiProperty == null) {
            m_apiProperty = new ApiProperty();
        }
        if (this.apiName.equalsIgnoreCase("")) {
            this.apiName = DOClass.getSimpleName();
        }
        if (m_apiProperty.m_bTop) {
            // top call
            topConnectorHelp = new TopConnectorHelper(DOClass, requestDes);
            topConnectorHelp.setInputObj(inputObj);
            m_apiProperty.m_priority = 1;//// 调整请求优先级
            if (null != strConvertor) {
                topConnectorHelp.setConvertor(strConvertor);
            }
            Object ret = ApiRequestMgr.getInstance().syncConnect(topConnectorHelp, m_apiProperty);
            if (ret instanceof ApiResult) {
                apiResult = (ApiResult) ret;
                if (apiResult.syncApiID != null)
                    apiResult.syncApiID.m_mtopConnectorHelper = topConnectorHelp;
            }
        } else {
        	if (customConnectorHelper!=null)
        		mtopConnectorHelper = customConnectorHelper;
        	else
        		mtopConnectorHelper = new MTOPConnectorHelper(DOClass, requestDes);
            mtopConnectorHelper.setInputObj(inputObj);
            if(!TextUtils.isEmpty(refreshsid)){
                mtopConnectorHelper.updateSid(refreshsid);
            }
            m_apiProperty.m_priority = 1;//// 调整请求优先级

            if (null != strConvertor) {
                mtopConnectorHelper.setConvertor(strConvertor);
            }
            Object ret = ApiRequestMgr.getInstance().syncConnect(mtopConnectorHelper, m_apiProperty);
            if (ret instanceof ApiResult) {
                apiResult = (ApiResult) ret;
                if (apiResult.syncApiID != null)
                    apiResult.syncApiID.m_mtopConnectorHelper = mtopConnectorHelper;
            }

        }
        // Saving the property on the sync id lets syncRetryApiCall reuse it.
        if (apiResult != null && apiResult.syncApiID != null)
            apiResult.syncApiID.m_apiProperty = m_apiProperty;
        return apiResult;
    }

    /**
     * Replays with the URL rebuilt from the saved helper and the saved property; returns null for
     * a null apiID.
     */
    public ApiResult syncRetryApiCall(ApiID apiID) {

        if (apiID != null) {
            return ApiRequestMgr
                    .getInstance()
                    .syncConnect(apiID.m_mtopConnectorHelper.getApiUrl(),
                            apiID.m_apiProperty);
        }else
        	return null;
    }

    
    /**
     * Non-static, so it reads the enclosing proxy's listener, apicontext, apiName and success at
     * delivery time. m_ch parses raw bytes and supplies the URL for error logs; m_property carries
     * the retry counter, cache settings and async headers.
     */
    class ProxyListener implements AsyncDataListener {
        MTOPConnectorHelper  m_ch;
        ApiProperty  m_property;
        ApiID apiID;
        ApiProxy proxy;
        ProxyListener(MTOPConnectorHelper ch, ApiProperty p){
            m_ch    = ch;
            m_property = p;
        }
        
        public void setProxy(ApiProxy proxy) {
            this.proxy = proxy;
        }

        public void setApiID(ApiID apiID) {
            this.apiID = apiID;
        }

        public ApiID getApiID() {
            return apiID;
        }

        public ApiProxy getProxy() {
            return proxy;
        }
        @Override
        public void onProgress(String info, int progress, int total) {
            if (listener != null) {
                listener.onProgress(apicontext, info, progress, total);
            }
        }
        /**
         * Removes the two entries addTaskIdToHeader puts in, so a later call reusing this property
         * does not resend a stale taskId.
         */
        private void clearAsyncHeaderParam(ApiProperty property){
            if(property != null){
                 Map<String,String> header = property.getInputConnectionHeader();
                 if(header != null){
                     header.remove("taskId");
                     header.remove("async");
                 }
            }
        }

        /* 
         * 结果为空时按失败处理，成功且未解析时需要解析数据。
         */
        @Override
        public void onDataArrive(ApiResult result) {
            if(result == null){
                result = new ApiResult(-1000,"内部错：结果对象为空",null);
            }
            if(m_property == null){
                m_property = new ApiProperty();
            }    
            // Post-increment, so retry is the count before this response; the counter lives on the
            // property shared with the ApiID and survives the new ProxyListener each replay
            // creates. Example: consecutive -8 responses seeing counts 0 through 4 each queue a
            // replay, and the sixth sees 5 and becomes a -1000 error.
            int retry = m_property.asymtopRetryTime++;
            // 结果码-8时加入异步任务，到时后带taskId重试
            if(result.resultCode == -8)
                if(retry > 4){
                    result = new ApiResult(-1000, "内部错：重试超过最大次数",null);
                }else{
                    final AsyncMtopResult asyncResult = result.getAsyncResult();
                    CancelableTask task = new CancelableTask(){
                        @Override
                        public boolean call() {
                            ApiResult errResult = null;
                            if(cancel){
                                errResult = new ApiResult(-1,"内部错：请求被取消",null);
                                onDataArrive(errResult);
                            }else{
                                if(proxy != null && apiID != null){
                                    proxy.addTaskIdToHeader(apiID, asyncResult);
                                    proxy.asyncRetryApiCall(apiID);
                                }
                            }
                            return false;
                        }
                    };
                    // When queued, the listener is not notified now; the outcome comes later from
                    // the replay or the cancel path. When queuing fails, a -1000 error is
                    // delivered.
                    boolean hook = AsyncMtopTaskMgr.getInstance().addTask(asyncResult.getTaskId(), task, asyncResult.getTimeout());
                    if(hook)
                        return ;
                    else
                        result = new ApiResult(-1000, "内部错：异步化加入任务失败",null);
            }
            // Reached for every final outcome, errors included, so the next run of -8 responses
            // starts counting from zero.
            m_property.asymtopRetryTime = 0;
            clearAsyncHeaderParam(m_property);

            // With no listener the result is dropped: nothing is parsed or cached.
            if (listener != null) {
                // result is non-null here and always an ApiResult, so isSuccess alone decides;
                // failures reach the listener unparsed.
                if (result != null && result instanceof ApiResult
                        && result.isSuccess()) {
                    ApiResult finalResult = null;
                    
                    // Null data means the raw bytes are not yet parsed; they are parsed with m_ch
                    // and then released.
                    if(result.data == null){
                        finalResult = (ApiResult)m_ch.syncPaser(result.bytedata);
                        result.bytedata = null;
                        // m_property is already non-null from above. This sets the enclosing
                        // proxy's flag, which only setSuccess can clear.
                        if (m_property != null && finalResult.isApiSuccess()) {
                            success = true;
                            // set cache
                            String cacheKey = m_property.getCacheKey();
                            if (cacheKey != null) {
                                // The cache lifetime is the smaller expiry: a server value of 300
                                // against a property value of 60 gives 60.
                                int timeout = result.expireTime < m_property.expireTime? result.expireTime:m_property.expireTime;
                                ApiCache.getInstance().setCacheData(
                                        cacheKey, finalResult,
                                        m_property.getCachePolicy(),m_property.getCacheStoragePolicy(),
                                        timeout);
                            }
                        }else{
                            // API-level failures are logged and counted under apiName with code,
                            // description and, when known, the URL.
                            String errMsg = "Error Code,"+finalResult.errCode+",DESC,"+finalResult.errDescription;
                            if(m_ch != null)
                                errMsg += ",URL,"+m_ch.getApiUrl();
                            TaoLog.Loge("TaoSdk.ApiRequest", "api error caught:"+errMsg);
                            TBS.Ext.commitEvent("Api_PersistStat",
                                    17778, apiName, errMsg);
                        }
                        listener.onDataArrive(apicontext, finalResult);
                    }else{
                        // An already parsed result is delivered as is, with no caching or
                        // statistics.
                        listener.onDataArrive(apicontext, result);
                        
                    }
                } else {
                    listener.onDataArrive(apicontext, result);
                    TaoLog.Logd("ApiProxy", "Response obj is null or not instance of ApiResult");
                }
            }
        }

    }

    boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean b) {
        success = b;
    }

    MTOPConnectorHelper mtopConnectorHelper;
    TopConnectorHelper topConnectorHelp;
    MTOPConnectorHelper customConnectorHelper;
    String apiName = "";
    ApiMetaData apiMetaData = null;
    boolean success;
    Object apicontext;
    private MultiTaskAsyncDataListener listener;
    public void setApicontext(Object apicontext) {
        this.apicontext = apicontext;
    }


    /**
     * Returns false only when apiMetaData is null, which is the case after a context-only
     * constructor; a null name, input or result class still gives true.
     */
    boolean isReadyToCall() {
        boolean bReady = true;
        if(apiMetaData==null)
            bReady = false;
        else{
            if(apiName == null || apiMetaData.inputDO==null || apiMetaData.className == null){
            	return bReady;
            }
        }
        return bReady;
    }

    /**
     * Leaves apiMetaData null and the listener unset until a call assigns it.
     */
    public ApiProxy(Object context) {
        this.apicontext = context;
    }

    public ApiProxy(Object context, String introduction) {
        this.apicontext = context;
        this.apiName = introduction;
    }

    /**
     * Creates the header map when the property has none and stores async as its string form; the
     * queued -8 task calls this before asyncRetryApiCall so the replay carries the server's
     * taskId.
     */
    public void addTaskIdToHeader(ApiID id, AsyncMtopResult asyncResult) {
        if (id != null && id.m_apiProperty != null && asyncResult != null) {
            if(id.m_apiProperty.getInputConnectionHeader()==null){
                id.m_apiProperty.setInputConnectionHeader(new HashMap<>());
            }
            id.m_apiProperty.getInputConnectionHeader().put("taskId", asyncResult.getTaskId());
            id.m_apiProperty.getInputConnectionHeader().put("async",""+asyncResult.getAsync());
        }
    }
}
