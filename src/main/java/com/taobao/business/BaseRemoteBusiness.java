/*
 * Base for remote API businesses. It keeps the global base URL from SDKConfig and an optional
 * listener for request events. It also defines wrapper types that carry an ApiID, a request type
 * and a context object, together with request data, a result or a listener list, as one value.
 * Retry and cancel do nothing at this level, and destroy drops the listener before the superclass
 * cleans up.
 */
package com.taobao.business;

import android.app.Application;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.common.SDKConfig;

import java.util.List;

public class BaseRemoteBusiness extends BaseBusiness {

    public static final int REQ_TYPE_INVALID = -1;

    public static final int MSG_RQS_ARRIVED = 0;

    public static enum RequestMode {
        SERIAL, PARALLEL
    }

    public static enum RequestStatus {
        REQUESTING, FINISHED
    }

    public BaseRemoteBusiness(Application app) {
        super(app);
    }

    /**
     * Field initialisers run after the BaseBusiness constructor returns, so BASE_URL is still null
     * inside that constructor.
     */
    protected String BASE_URL = SDKConfig.getInstance().getGlobalBaseUrl();

    protected IRemoteBusinessRequestListener mRequestListener;

    public class ApiContextBatchWrapper {
        public Object context;

        public List<MultiTaskAsyncDataListener> listenerList;

        public ApiID apiId;

        public int requestType;
    }

    public class MessageWrapper {
        /**
         * The item argument is stored as context; the other arguments map to fields of the same
         * name.
         */
        public MessageWrapper(Object requestDo, ApiID apiId, int requestType, Object item, ApiResult apiResult) {
            this.requestDo = requestDo;
            this.apiId = apiId;
            this.requestType = requestType;
            this.context = item;
            this.apiResult = apiResult;
        }

        public ApiID apiId;

        public int requestType;

        public Object context;

        public Object requestDo;

        public ApiResult apiResult;
    }

    public class ApiContextWrapper {
        public Object context;

        public Object requestDo;

        public ApiID apiId;

        public int requestType;
    }

    /**
     * set the listener of the business request for Activity 设置Activity网络请求监听器
     * 
     * @param listener
     */
    public void setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        mRequestListener = listener;
    }

    /**
     * try again the request after failed. 失败后重试请求
     */
    public void retryRequest(ApiID apiId) {

    }

    /**
     * cancel the request 取消请求
     * 
     * @param apiId
     */
    public void cancelRequest(ApiID apiId) {

    }

    @Override
    public void destroy() {
        // Drops the listener reference before the superclass's destroy runs.
        mRequestListener = null;
        super.destroy();
    }
}
