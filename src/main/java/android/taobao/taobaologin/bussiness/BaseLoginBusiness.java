/*
 * Starts asynchronous API calls, tracks each one by its ApiID, and turns each result into an event
 * on a ClientCore bus. startRequest wraps the request, caller context and request type in a
 * RequestContext and hands it to an ApiProxy. It then stores the proxy and a REQUESTING status
 * under the returned ApiID. The proxy reports back through onDataArrive, which packs the result
 * into a BusinessTask. processMessageWrapper then marks the call FINISHED and posts a SourceHolder
 * or ConfigHolder to subscribers added with observeEvent.
 */
package android.taobao.taobaologin.bussiness;

import android.app.Application;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.util.TaoLog;

import java.util.HashMap;

import unnamed.ClientCore;
import unnamed.ClientConfig;
import unnamed.BusinessTask;
import unnamed.ConfigHolder;
import unnamed.SourceHolder;

public class BaseLoginBusiness implements MultiTaskAsyncDataListener
{

    public BaseLoginBusiness(Application app)
    {
        mApplication = app;

        this.mBus = new ClientCore(ClientConfig.DEFAULT);
    }

    public void observeEvent(Object subscriber)
    {
        mBus.register(subscriber);
    }

    public void disobserveEvent(Object subscriber)
    {
        mBus.unregister(subscriber);
    }

    /**
     * Both maps become null here, and the other request methods read them without a null check, so
     * no request call may follow destroy.
     */
    public void destroy()
    {
        if (mRequestStatusMap != null)
        {
            mRequestStatusMap.clear();
            mRequestStatusMap = null;
        }
        if (mApiProxyMap != null)
        {
            mApiProxyMap.clear();
            mApiProxyMap = null;
        }
    }

    /**
     * @Title: cancelRequest
     * @Description: 外部取消请求的调用接口
     */
    public void cancelRequest(ApiID apiId)
    {
        // The status is cleared even when no proxy is stored for apiId. For such an id, nothing
        // else happens.
        setRequestStatus(apiId, RequestStatus.FINISHED);
        ApiProxy mApiProxy = mApiProxyMap.get(apiId);
        if (mApiProxy != null)
        {
            mApiProxyMap.remove(apiId);
            mRequestStatusMap.remove(apiId);
            mApiProxy.cancelApiCall(apiId);
        }

    }

    /**
     * Proxies are never removed when a result arrives, only by cancelRequest and destroy. A call
     * that failed can therefore be retried, but a cancelled one is silently ignored.
     */
    public void retryRequest(ApiID apiId)
    {

        ApiProxy mApiProxy = mApiProxyMap.get(apiId);

        if (mApiProxy != null)
        {
            setRequestStatus(apiId, RequestStatus.REQUESTING);

            mApiProxy.asyncRetryApiCall(apiId);
        }
    }

    /**
     * Any id not in the map counts as FINISHED, including ids this object never issued.
     */
    public RequestStatus getRequestStatus(ApiID apiId)
    {
        if (mRequestStatusMap.containsKey(apiId))
        {
            return mRequestStatusMap.get(apiId);
        }
        return RequestStatus.FINISHED;
    }

    protected void setRequestStatus(ApiID apiId, RequestStatus status)
    {
        // Only REQUESTING entries are written here; a finished request leaves the map.
        if (status == RequestStatus.REQUESTING)
        {
            mRequestStatusMap.put(apiId, status);
        }
        else if (status == RequestStatus.FINISHED)
        {
            mRequestStatusMap.remove(apiId);
        }

    }

    protected ApiID startRequest(String baseURL, Object context, int reqType, Object request, Class<?> pkClass)
    {
        return startRequest(baseURL, context, reqType, request, pkClass, ExecuteMode.PARALLEL);
    }

    protected ApiID startRequest(Object context, int reqType, Object request, Class<?> pkClass)
    {
        return startRequest(null, context, reqType, request, pkClass, ExecuteMode.PARALLEL);
    }

    protected ApiID startRequest(int reqType, Object request, Class<?> pkClass)
    {
        return startRequest(null, null, reqType, request, pkClass, ExecuteMode.PARALLEL);
    }

    /**
     * The same RequestContext object is passed to the ApiProxy and filled in here. onDataArrive
     * later receives it as callBackArg and reads these fields back.
     */
    protected ApiID startRequest(String baseURL, Object context, int reqType, Object request, Class<?> pkClass, ExecuteMode execMode)
    {

        RequestContext mRequestContext = new RequestContext();
        ApiID apiId = null;
        ApiProxy mApiProxy = new ApiProxy(mRequestContext);
        mRequestContext.request = request;
        mRequestContext.context = context;
        mRequestContext.requestType = reqType;
        if (execMode == ExecuteMode.SERIAL)
        {
            apiId = mApiProxy.asyncApiCall(baseURL, request, pkClass, this);
        }
        else
        {

            apiId = mApiProxy.asyncApiCall(baseURL, request, pkClass, this);
        }

        // apiId is only known after asyncApiCall returns, so it is written into the context
        // afterwards.
        mRequestContext.apiId = apiId;
        mApiProxyMap.put(apiId, mApiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);
        return apiId;
    }

    /**
     * Reuses a caller-supplied proxy instead of making one, and replaces that proxy's context with
     * a fresh RequestContext.
     */
    protected ApiID startRequest(String baseURL, ApiProxy mApiProxy, Object context, int reqType, Object request, Class<?> pkClass, ExecuteMode execMode)
    {

        RequestContext mRequestContext = new RequestContext();
        ApiID apiId = null;

        mApiProxy.setApicontext(mRequestContext);
        mRequestContext.request = request;
        mRequestContext.context = context;
        mRequestContext.requestType = reqType;
        if (execMode == ExecuteMode.SERIAL)
        {
            apiId = mApiProxy.asyncApiCall(baseURL, request, pkClass, this);
        }
        else
        {

            apiId = mApiProxy.asyncApiCall(baseURL, request, pkClass, this);
        }

        mRequestContext.apiId = apiId;
        mApiProxyMap.put(apiId, mApiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);
        return apiId;
    }

    /**
     * The call passes props instead of baseURL to asyncApiCall.
     */
    protected ApiID startRequest(String baseURL, ApiProperty props, Object context, int reqType, Object request, Class<?> pkClass, ExecuteMode execMode)
    {

        RequestContext mRequestContext = new RequestContext();
        ApiID apiId = null;
        ApiProxy mApiProxy = new ApiProxy(mRequestContext);
        mRequestContext.request = request;
        mRequestContext.context = context;
        mRequestContext.requestType = reqType;
        if (execMode == ExecuteMode.SERIAL)
        {
            apiId = mApiProxy.asyncApiCall(request, pkClass, this, props);
        }
        else
        {

            apiId = mApiProxy.asyncApiCall(request, pkClass, this, props);
        }

        mRequestContext.apiId = apiId;
        mApiProxyMap.put(apiId, mApiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);
        return apiId;
    }

    @Override
    public void onProgress(Object callBackArg, String id, int progress, int total)
    {
        // 缺省什么都不干。有需要的话自己可以重写该方法。

    }

    @Override
    public void onDataArrive(Object callBackArg, ApiResult apiResult)
    {
        Object args = null;
        ApiID apiId = null;
        int reqType = REQ_TYPE_INVALID;
        Object context = null;

        // A null callBackArg leaves request, apiId and context null and reqType at
        // REQ_TYPE_INVALID.
        RequestContext argsContext = (RequestContext) callBackArg;
        if (argsContext != null)
        {
            args = argsContext.request;
            apiId = argsContext.apiId;
            reqType = argsContext.requestType;
            context = argsContext.context;
        }

        // A null result posts a ConfigHolder holding null and leaves the status untouched. The
        // call therefore still reads as REQUESTING.
        if (apiResult == null)
        {
            TaoLog.Loge(getClass().getName(), "onDataArrive apiResult == null.");
            processMessageWrapper(null);
            return;
        }

        processMessageWrapper(new BusinessTask(args, apiId, reqType, context, apiResult));

    }

    /**
     * Being a non-static inner class, each instance keeps a reference to its enclosing business
     * object.
     */
    public class RequestContext
    {
        public Object request;

        public Object context;

        public ApiID apiId;

        public int requestType;

    }

    public enum RequestStatus
    {
        REQUESTING, FINISHED
    };

    public enum ExecuteMode
    {
        SERIAL, PARALLEL
    }

    protected HashMap<ApiID, RequestStatus> mRequestStatusMap = new HashMap<ApiID, RequestStatus>();

    /**
     * Keyed by the ApiID that asyncApiCall returned; cancelRequest and retryRequest look proxies
     * up here.
     */
    protected HashMap<ApiID, ApiProxy> mApiProxyMap = new HashMap<ApiID, ApiProxy>();

    public static final int MSG_RQS_ARRIVED = 0;

    /** request types **/
    public static final int REQ_TYPE_INVALID = -1;

    protected Application mApplication;

    protected String BASE_URL;

    private ClientCore mBus;

    /**
     * Only a result that is both isSuccess and isApiSuccess posts a SourceHolder. A transport
     * failure or an API-level failure posts a ConfigHolder instead. Every non-null task marks its
     * apiId FINISHED before posting.
     */
    private void processMessageWrapper(BusinessTask oBusinessTask)
    {
        if (oBusinessTask != null)
        {

            if (true == oBusinessTask.result.isSuccess())
            {
                if (oBusinessTask.result.isApiSuccess())
                {
                    setRequestStatus(oBusinessTask.apiId, RequestStatus.FINISHED);
                    mBus.post(new SourceHolder(oBusinessTask));
                }
                else
                {
                    setRequestStatus(oBusinessTask.apiId, RequestStatus.FINISHED);
                    mBus.post(new ConfigHolder(oBusinessTask));
                }
            }
            else
            {
                setRequestStatus(oBusinessTask.apiId, RequestStatus.FINISHED);
                mBus.post(new ConfigHolder(oBusinessTask));
            }
        }
        else
        {
            mBus.post(new ConfigHolder(oBusinessTask));
        }

    }

}
