/*
 * Starts asynchronous API calls through proxies, keeps each call's proxy and in-flight status
 * keyed by its ApiID so the call can be cancelled or retried, and delivers the outcome to the
 * request listener. Every startRequest overload ends in one of four core versions. Each wraps the
 * request data, context and type in an ApiContextWrapper, starts the call with this object as the
 * data listener, then records the proxy and a REQUESTING status. Results return through
 * onDataArrive, which either posts them to mHandler for handleMessage or processes them at once.
 * processMessageWrapper then routes to onSuccess or onError, and both clear the status before
 * calling the listener.
 */
package com.taobao.business;

import android.app.Application;
import android.os.Message;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.CombineApiProxy;
import android.taobao.apirequest.IApiProxy;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.util.TaoLog;

import java.util.HashMap;

public class RemoteBusinessExt extends BaseRemoteBusiness implements MultiTaskAsyncDataListener {
    public RemoteBusinessExt(Application app) {
        super(app);
    }


    /**
     * Holds only REQUESTING entries, because setRequestStatus removes an entry on FINISHED, so a
     * missing key means the call is finished.
     */
    protected HashMap<ApiID, RequestStatus> mRequestStatusMap = new HashMap<ApiID, RequestStatus>();

    /**
     * Proxies are kept so cancelRequest and retryRequest can reach a call later; entries leave
     * this map only in cancelRequest and destroy, not when a result arrives.
     */
    protected HashMap<ApiID, IApiProxy> mApiProxyMap = new HashMap<ApiID, IApiProxy>();

    /**
     * True by default, so results are posted to mHandler; when false, they are processed on
     * whatever thread calls onDataArrive.
     */
    private boolean mSynchronization = true;

    @Override
    public void destroy() {
        if (mRequestStatusMap != null)
            mRequestStatusMap.clear();

        if (mApiProxyMap != null)
            mApiProxyMap.clear();
        super.destroy();
    }

    @Override
    public void cancelRequest(ApiID apiId) {
        // The status is cleared even when no proxy is recorded for the ID. The map entries are
        // removed before the proxy is told to cancel.
        setRequestStatus(apiId, RequestStatus.FINISHED);
        IApiProxy apiProxy = mApiProxyMap.get(apiId);
        if (null != apiProxy) {
            mApiProxyMap.remove(apiId);
            mRequestStatusMap.remove(apiId);
            apiProxy.cancelApiCall(apiId);
        }
    }

    @Override
    public void retryRequest(ApiID apiId) {
        IApiProxy apiProxy = mApiProxyMap.get(apiId);
        // Only IDs whose proxy is still mapped, meaning not cancelled or destroyed, can be
        // retried. The status goes back to REQUESTING first, so getRequestStatus reports the call
        // as in flight again.
        if (null != apiProxy) {
            setRequestStatus(apiId, RequestStatus.REQUESTING);
            apiProxy.asyncRetryApiCall(apiId);
        }
    }

    public RequestStatus getRequestStatus(ApiID apiId) {
        // Any ID without an entry, whether unknown, never started or already done, reads as
        // FINISHED.
        RequestStatus status = RequestStatus.FINISHED;
        if (mRequestStatusMap.containsKey(apiId)) {
            status = mRequestStatusMap.get(apiId);
        }
        return status;
    }

    /**
     * Only REQUESTING and FINISHED change the map; any other status value leaves it untouched.
     */
    protected void setRequestStatus(ApiID apiId, RequestStatus status) {
        if (status == RequestStatus.REQUESTING) {
            mRequestStatusMap.put(apiId, status);
        } else if (status == RequestStatus.FINISHED) {
            mRequestStatusMap.remove(apiId);
        }
    }

    protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo,
            Class<?> responseClazz) {
        // This overload passes an empty string as mParams, while the overloads without mParams
        // below pass null.
        return startRequest(apiName, context, requestType, requestDo, responseClazz, "");
    }

    protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo,
            Class<?> responseClazz, String mParams) {
        return startRequest(apiName, context, requestType, requestDo, responseClazz, RequestMode.PARALLEL, mParams);
    }

    protected ApiID startRequest(Object context, int requestType, Object requestDo,
            Class<?> responseClazz) {
        return startRequest(context, requestType, requestDo, responseClazz, null);
    }

    protected ApiID startRequest(Object context, int requestType, Object requestDo,
            Class<?> responseClazz, String mParams) {
        return startRequest(null, context, requestType, requestDo, responseClazz, RequestMode.PARALLEL, mParams);
    }

    protected ApiID startRequest(int requestType, Object requestDo, Class<?> responseClazz) {
        // For example, startRequest(type, requestDo, clazz) becomes apiName null, context null,
        // PARALLEL and mParams null in the seven-argument version.
        return startRequest(requestType, requestDo, responseClazz, null);
    }

    protected ApiID startRequest(int requestType, Object requestDo, Class<?> responseClazz, String mParams) {
        return startRequest(null, null, requestType, requestDo, responseClazz, RequestMode.PARALLEL, mParams);
    }

    protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo,
            Class<?> responseClazz, RequestMode requestMode) {
        return startRequest(apiName, context, requestType, requestDo, responseClazz, requestMode, null, null);
    }

    protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo,
            Class<?> responseClazz, RequestMode requestMode, String mParams) {

        return startRequest(apiName, context, requestType, requestDo, responseClazz, requestMode, null, mParams);
    }

    protected ApiID startRequest(String apiName, Object context, int requestType, Object requestDo,
            Class<?> responseClazz, RequestMode requestMode, String schemaType, String mParams) {
        // The wrapper is the request object the proxy later hands to onDataArrive. Its fields are
        // filled before the call, and apiId is set after it, once asyncApiCall has returned the
        // ID.
        ApiContextWrapper apiWrapper = new ApiContextWrapper();
        ApiProxy apiProxy = new ApiProxy(apiWrapper);
        apiWrapper.requestDo = requestDo;
        apiWrapper.context = context;
        apiWrapper.requestType = requestType;

        ApiID apiId;
        // Both branches make the same call, so requestMode has no effect on how the call is made.
        if (requestMode == RequestMode.SERIAL) {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, new ApiProperty(),
                    null, schemaType, mParams);
        } else {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, new ApiProperty(),
                    null, schemaType, mParams);
        }

        apiWrapper.apiId = apiId;
        // The proxy and the REQUESTING status are recorded under the returned ID, which the
        // cancel, retry and status methods look up.
        mApiProxyMap.put(apiId, apiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);

        return apiId;
    }

    protected ApiID startRequest(String apiName, ApiProxy apiProxy, Object context,
            int requestType, Object requestDo, Class<?> responseClazz,
            RequestMode requestMode) {
        return startRequest(apiName, apiProxy, context, requestType, requestDo, responseClazz,
                requestMode, null);
    }

    protected ApiID startRequest(String apiName, ApiProxy apiProxy, Object context,
            int requestType, Object requestDo, Class<?> responseClazz,
            RequestMode requestMode, String mParams) {
        ApiContextWrapper apiWrapper = new ApiContextWrapper();
        // The caller's proxy gets a new wrapper as its context. On this path schemaType is always
        // passed as null.
        apiProxy.setApicontext(apiWrapper);
        apiWrapper.requestDo = requestDo;
        apiWrapper.context = context;
        apiWrapper.requestType = requestType;

        ApiID apiId;
        if (requestMode == RequestMode.SERIAL) {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, new ApiProperty(),
                    null, null, mParams);
        } else {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, new ApiProperty(),
                    null, null, mParams);
        }

        apiWrapper.apiId = apiId;
        mApiProxyMap.put(apiId, apiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);

        return apiId;
    }

    protected ApiID startRequest(String apiName, ApiProperty apiProperty, Object context,
            int requestType, Object requestDo, Class<?> responseClazz,
            RequestMode requestMode) {
        return startRequest(apiName, apiProperty, context, requestType, requestDo, responseClazz,
                requestMode, null);
    }

    protected ApiID startRequest(String apiName, ApiProperty apiProperty, Object context,
            int requestType, Object requestDo, Class<?> responseClazz,
            RequestMode requestMode, String mParams) {

        return startRequest(apiName, apiProperty, context, requestType, requestDo, responseClazz, requestMode, null,
                mParams);
    }

    /**
     * Same steps as the core version above, but the caller's ApiProperty is used in place of a new
     * default one.
     */
    protected ApiID startRequest(String apiName, ApiProperty apiProperty, Object context,
            int requestType, Object requestDo, Class<?> responseClazz,
            RequestMode requestMode, String schemaType, String mParams) {
        ApiContextWrapper apiWrapper = new ApiContextWrapper();
        ApiProxy apiProxy = new ApiProxy(apiWrapper);
        apiWrapper.requestDo = requestDo;
        apiWrapper.context = context;
        apiWrapper.requestType = requestType;

        ApiID apiId;
        if (requestMode == RequestMode.SERIAL) {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, apiProperty,
                    null, schemaType, mParams);
        } else {
            apiId = apiProxy.asyncApiCall(apiName, requestDo, responseClazz, this, apiProperty,
                    null, schemaType, mParams);
        }
        apiWrapper.apiId = apiId;
        mApiProxyMap.put(apiId, apiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);
        return apiId;
    }

    /**
     * For combine request
     * 
     * @param combineApiProxy
     * @param apiProperty
     * @param requestType
     * @param requestMode
     * @return
     */
    protected ApiID startRequest(CombineApiProxy combineApiProxy, ApiProperty apiProperty,
            int requestType, RequestMode requestMode) {
        return startRequest(combineApiProxy, apiProperty, requestType, requestMode, null);
    }

    protected ApiID startRequest(CombineApiProxy combineApiProxy, ApiProperty apiProperty,
            int requestType, RequestMode requestMode, String schemaType) {
        ApiContextWrapper apiWrapper = new ApiContextWrapper();
        apiWrapper.requestDo = null;
        // The proxy's existing context is moved into the wrapper, and the wrapper then becomes the
        // proxy's context. As a result, the listener still receives the original context while
        // onDataArrive gets the wrapper. requestDo stays null for a combined call.
        apiWrapper.context = combineApiProxy.getContext();
        apiWrapper.requestType = requestType;
        combineApiProxy.setContext(apiWrapper);

        ApiID apiId = combineApiProxy.asyncApiCall(schemaType);

        apiWrapper.apiId = apiId;
        mApiProxyMap.put(apiId, combineApiProxy);
        setRequestStatus(apiId, RequestStatus.REQUESTING);
        return apiId;
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void onProgress(Object item, String result, int type, int index) {

    }

    public void setSynchronization(boolean synchronization) {
        mSynchronization = synchronization;
    }

    @Override
    public void onDataArrive(Object request, ApiResult apiResult) {
        // Without a handler the result is dropped even when synchronization is off, and the status
        // stays REQUESTING.
        if (mHandler == null) {
            return;
        }

        // A null request leaves apiId and requestDo null and requestType REQ_TYPE_INVALID, but the
        // result is still delivered.
        final ApiContextWrapper requestWrapper = (ApiContextWrapper)request;
        Object requestDo = null;
        ApiID apiId = null;
        int requestType = BaseRemoteBusiness.REQ_TYPE_INVALID;
        Object obj = null;
        if (null != requestWrapper) {
            requestDo = requestWrapper.requestDo;
            apiId = requestWrapper.apiId;
            requestType = requestWrapper.requestType;
            obj = requestWrapper.context;
        }

        // A null result is only logged; the status is left as REQUESTING.
        if (apiResult == null) {
            TaoLog.Loge(this.getClass().getName(), "onDataArrive apiResult == null.");
            return;
        }

        MessageWrapper msg = new MessageWrapper(requestDo, apiId, requestType, obj, apiResult);

        if (mSynchronization) {
            // Message.obtain reuses a pooled message. handleMessage later unwraps it on the
            // handler's thread.
            final Message message = Message.obtain();
            message.what = BaseRemoteBusiness.MSG_RQS_ARRIVED;
            message.obj = msg;
            mHandler.sendMessage(message);
        } else {
            processMessageWrapper(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mHandler == null) {
            return true;
        }

        if (msg.obj != null && msg.obj instanceof MessageWrapper) {
            final MessageWrapper msgWrapper = (MessageWrapper)msg.obj;
            // With no listener, the status is only cleared. With a listener, only MSG_RQS_ARRIVED
            // messages are processed, and other what values are ignored.
            if (mRequestListener == null) {
                setRequestStatus(msgWrapper.apiId, RequestStatus.FINISHED);
            } else if (msg.what == BaseRemoteBusiness.MSG_RQS_ARRIVED) {
                processMessageWrapper(msgWrapper);
            }
        }

        return true;
    }

    private void processMessageWrapper(MessageWrapper msgWrapper) {
        // Success needs both the transport result and the API result to succeed; either failure
        // goes to onError.
        boolean success = msgWrapper.apiResult.isSuccess();
        if (true == success) {
            if (msgWrapper.apiResult.isApiSuccess()) {
                onSuccess(msgWrapper);
            } else {
                onError(msgWrapper);
            }
        } else {
            onError(msgWrapper);
        }
    }

    protected void onError(MessageWrapper msgWrapper) {
        // The status is cleared before the listener runs, so a listener that queries
        // getRequestStatus sees FINISHED. The listener receives the original context and request
        // type along with the full ApiResult.
        setRequestStatus(msgWrapper.apiId, RequestStatus.FINISHED);
        if (mRequestListener != null) {
            TaoLog.Logi(getClass().getName(), "onError errorCode = " + msgWrapper.apiResult.errCode + " errorDesc = "
                    + msgWrapper.apiResult.errDescription + " httpResultCode = " + msgWrapper.apiResult.resultCode);
            mRequestListener.onError(this, msgWrapper.context, msgWrapper.requestType, msgWrapper.apiId,
                    msgWrapper.apiResult);
        }
    }

    protected void onSuccess(MessageWrapper msgWrapper) {
        setRequestStatus(msgWrapper.apiId, RequestStatus.FINISHED);
        if (mRequestListener != null) {
            TaoLog.Logi(getClass().getName(), "onSuccess requestType = " + msgWrapper.requestType);
            // Only apiResult.data reaches the listener on success, not the whole ApiResult.
            mRequestListener.onSuccess(this, msgWrapper.context, msgWrapper.requestType, msgWrapper.apiResult.data);
        }

    }

}
