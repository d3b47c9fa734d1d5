/*
 * Base class for business objects that send remote requests and publish their results as typed
 * events. Each asynchronous call is tracked by its ApiID in a proxy map and a status map, so it
 * can later be cancelled, retried or queried. Paged list requests get a ListDataLogic whose status
 * lives in a separate map, and retryAll walks both maps. Listeners are stored by the event class
 * they handle, resolved from their generic interface. fireEvent offers an event to this instance's
 * listeners first, then to the static global ones, and either set may stop propagation.
 */
package com.veltara.framework;

import android.os.AsyncTask;
import android.taobao.common.SDKConfig;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.GridRichView;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPConnectorHelper;
import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.apirequest.MultiTaskAsyncDataListener;
import com.veltara.datalogic.DataSource;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.datalogic.MtopDataSource;
import com.veltara.datalogic.NonMtopDataSource;
import com.veltara.datalogic.PageParamBuilder;
import com.veltara.datalogic.ParameterBuilder;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.BusinessEvent;
import com.veltara.framework.event.IBusinessConditionListener;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.handler.XListLogicBinder;
import com.veltara.framework.handler.XListLogicCallbackImpl;
import com.veltara.framework.util.BusinessHelper;
import com.veltara.framework.util.HttpRequest;
import com.veltara.utils.Parameter;
import com.veltara.utils.ResultConvert;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Implements MultiTaskAsyncDataListener so that list helpers and the mtop callback both route
 * results through onDataArrive to the request's IBusinessHandler.
 */
public abstract class XBusiness implements MultiTaskAsyncDataListener {

    private static final String LOG_TAG = "XBusiness";

    /**
     * Static, so one value is shared by every instance; buildListDataLogic and
     * retry(ListDataLogic) read it to authorize list requests.
     */
    private static String sid = null;

    public static String getSid() {
        // Logs only whether the sid is null, printing *** in place of the real value.
        TaoLog.Logd("AUTH", "getSid=" + (sid == null ? "null" : "***"));
        return sid;
    }

    public static void setSid(String mSid) {
        TaoLog.Logd("AUTH", "setSid=" + (mSid == null ? "null" : "***"));
        XBusiness.sid = mSid;
    }

    /**
     * Shared by all instances and checked by fireEvent after the instance's own listeners. Keys
     * are event classes resolved by getGenericType, and the values are lists of listeners in
     * registration order.
     */
    private static Map<Class<?>, List<IBusinessListener>> globalListeners = Collections.synchronizedMap(
            new HashMap<Class<?>, List<IBusinessListener>>());

    /**
     * Chosen by _asyncCall: true sends with MethodEnum.POST; the default false sends with GET.
     */
    private boolean isPostMethod = false;

    public boolean isPostMethod() {
        return isPostMethod;
    }

    public void setPostMethod(boolean post) {
        this.isPostMethod = post;
    }

    /**
     * Values held in statusMap and logicMap; retryAll reissues only entries marked error or
     * failed.
     */
    public static enum ExecuteStatus {
        unknown, requesting, canceled, error, failed, success
    }

    /**
     * A listener whose event class cannot be resolved is dropped without notice. Adding the same
     * listener twice stores it twice, so it is fired twice. The list is put back after the add
     * because a newly created list is not yet in the map.
     */
    public static void addGlobalListener(IBusinessListener<? extends BusinessEvent> listener) {
        Class result = XBusiness.<IBusinessListener<? extends BusinessEvent>>getGenericType(listener);

        if (result != null) {
            List<IBusinessListener> list = globalListeners.get(result);
            if (list == null) {
                list = new ArrayList<IBusinessListener>();
            }
            list.add(listener);
            globalListeners.put(result, list);
        }
    }

    /**
     * Removes every global listener registered for that event class, not a single listener.
     */
    public static void removeGlobalListener(Class<? extends BusinessEvent> evt) {
        if (evt != null) {
            globalListeners.remove(evt);
        }
    }

    public static void clearGlobalListeners() {
        globalListeners.clear();
    }

    /**
     * Per-instance counterpart of globalListeners, with the same key rule; clear() empties it.
     */
    private Map<Class<?>, List<IBusinessListener>> normalListeners = Collections.synchronizedMap(
            new HashMap<Class<?>, List<IBusinessListener>>());

    /**
     * Returns the live field rather than a copy, so changes made by callers affect retry, cancel
     * and cancelAll.
     */
    public Map<ApiID, MtopProxy> getApiProxyMap() {
        return proxyMap;
    }

    public HashMap<ApiID, ExecuteStatus> getApiStatusMap() {
        return statusMap;
    }

    /**
     * Filled by _asyncCall with one entry per asynchronous call; retry and cancel ignore any ApiID
     * that is not a key here.
     */
    private Map<ApiID, MtopProxy> proxyMap = new HashMap<ApiID, MtopProxy>();

    private HashMap<ApiID, ExecuteStatus> statusMap = new HashMap<ApiID, ExecuteStatus>();

    /**
     * Once set by destroy() it is never reset. It blocks addListener, fireEvent, asynchronous
     * calls, buildListDataLogic, and delivery inside asyncFireTask.
     */
    private boolean isDestoryed = false;

    /**
     * Cancels first, while proxyMap still holds the ApiIDs; clearing the map first would leave
     * those calls running. The destroyed flag is not touched, so after clear() alone the object
     * can still be used.
     */
    public void clear() {
        TaoLog.Logi(LOG_TAG, "clear(): " + this.getClass().toString());

        cancelAll();

        normalListeners.clear();
        proxyMap.clear();
        statusMap.clear();
        logicMap.clear();

        this.cacheInterceptor = null;
    }

    public boolean isDestoryed() {
        return isDestoryed;
    }

    /**
     * The flag is set before clear() so that any event or listener delivery reaching this object
     * afterwards is skipped.
     */
    public void destroy() {
        this.isDestoryed = true;
        clear();
    }

    /**
     * Acts only on calls that _asyncCall registered; an unknown ApiID does nothing. The status is
     * set to requesting before the call is reissued through the ApiID's own proxy.
     */
    public void retry(ApiID apiId) {
        TaoLog.Logi(LOG_TAG, "retry(): --- S --- : " + this.getClass().toString());
        MtopProxy p = proxyMap.get(apiId);
        if (p == null) {

        } else {
            this.setStatus(apiId,ExecuteStatus.requesting);
            apiId.getMtopProxy().asyncApiCall();
        }
        TaoLog.Logi(LOG_TAG, "retry(): --- E ---" + this.getClass().toString());

    }

    /**
     * Pushes the current sid into the helper when it is an MTOPConnectorHelper; a failure there is
     * logged and the retry continues. nextPage() then requests the page again. This method does
     * not change logicMap.
     */
    public void retry(ListDataLogic logic) {
        TaoLog.Logi(LOG_TAG, "retry(logic): --- S --- : " + this.getClass().toString());
        try {
            MTOPListConnectorHelper apiHelper = logic.getmMTOPListConnectorHelper();
            if (apiHelper != null) {
                if (apiHelper instanceof MTOPConnectorHelper) {
                    MTOPConnectorHelper helper = (MTOPConnectorHelper) apiHelper;
                    helper.updateSid(this.getSid());
                }
            }
        } catch (Exception ignore) {
            TaoLog.Logw(LOG_TAG, "MTOPConnectorHelper.updateSid fail");
        }
        logic.nextPage();
        TaoLog.Logi(LOG_TAG, "retry(logic): --- E ---" + this.getClass().toString());

    }

    /**
     * Makes two passes, one over single calls and one over list logics. Entries in unknown,
     * requesting, canceled or success state are left alone.
     */
    public void retryAll() {
        TaoLog.Logi(LOG_TAG, "retryAll(): --- S --- : " + this.getClass().toString());

        for (Map.Entry<ApiID, MtopProxy> entry : proxyMap.entrySet()) {
            ApiID apiId = entry.getKey();
            ExecuteStatus status = this.queryStatus(apiId);
            if (status==ExecuteStatus.error ||status==ExecuteStatus.failed) {
                retry(apiId);
            }
        }

        for (Map.Entry<ListDataLogic, ExecuteStatus> entry : logicMap.entrySet()) {
            ListDataLogic logic = entry.getKey();
            ExecuteStatus status = entry.getValue();
            if (status==ExecuteStatus.error ||status==ExecuteStatus.failed) {
                retry(logic);
            }
        }

        TaoLog.Logi(LOG_TAG, "retryAll(): --- E ---" + this.getClass().toString());

    }

    /**
     * Derives the response class by naming rule: com.a.GetItemRequest maps to
     * com.a.GetItemResponse. It uses the last "Request", so FooRequestV2 maps to FooResponse.
     * Returns null when the name contains no "Request" or the class cannot be loaded.
     */
    public static Class<?> getResponseClass(Class<?> request) {
        Class<?> response = null;

        String pkg = request.getPackage().getName();
        String simpleName = request.getSimpleName();
        int idx = simpleName.lastIndexOf("Request");
        if (idx < 0) {
            TaoLog.Loge(LOG_TAG, "unqualified request class name:" + pkg + "." + simpleName);
        } else {
            String responseName = pkg + "." + simpleName.substring(0, idx) + "Response";
            try {
                response = Class.forName(responseName);
            } catch (ClassNotFoundException e) {
                TaoLog.Loge(LOG_TAG, "getResponseClass" + e.toString());
            }
            if (response != null) {
                TaoLog.Logd(LOG_TAG, "got resonse class:" + response.getName());
            }
        }

        return response;
    }

    /**
     * Cancels every registered call but, unlike cancel(ApiID), leaves statusMap unchanged.
     */
    public void cancelAll() {
        TaoLog.Logi(LOG_TAG, "cancelAll(): --- S --- : " + this.getClass().toString());
        for (Map.Entry<ApiID, MtopProxy> entry : proxyMap.entrySet()) {
            entry.getKey().cancelApiCall();
        }
        TaoLog.Logi(LOG_TAG, "cancelAll(): --- E ---" + this.getClass().toString());

    }

    /**
     * Only a registered ApiID is cancelled and then marked canceled.
     */
    public void cancel(ApiID apiId) {
        TaoLog.Logi(LOG_TAG, "cancel(): --- S --- : " + this.getClass().toString());
        MtopProxy p = proxyMap.get(apiId);
        if (p == null) {

        } else {
            apiId.cancelApiCall();
            this.setStatus(apiId, ExecuteStatus.canceled);
        }
        TaoLog.Logi(LOG_TAG, "cancel(): --- E ---" + this.getClass().toString());

    }

    /**
     * A null ApiID is ignored instead of being stored as a key.
     */
    public void setStatus(ApiID api, ExecuteStatus status) {
        if (api != null) {
            statusMap.put(api, status);
        }
    }

    /**
     * Returns unknown for an ApiID that never had a status set, or after clear().
     */
    public ExecuteStatus queryStatus(ApiID api) {
        ExecuteStatus status = ExecuteStatus.unknown;
        if (statusMap.containsKey(api)) {
            status = statusMap.get(api);
        }

        return status;
    }

    /**
     * Reads only the first interface the listener's own class declares. For example, class L
     * implements IBusinessListener<LoginEvent> yields LoginEvent.class. A class that inherits the
     * interface and declares none returns null. A first interface that is not parameterized fails
     * the cast.
     */
    private static Class<?> getGenericType(IBusinessListener<?> listener) {
        Class<?> result = null;
        Type[] types = listener.getClass().getGenericInterfaces();
        if (types != null && types.length > 0) {
            ParameterizedType type = (ParameterizedType) types[0];
            if (type != null) {
                result = (Class<?>) type.getActualTypeArguments()[0];
            }
        }
        return result;
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public void addListener(IBusinessListener<? extends BusinessEvent> listener) {

        // Listeners added after destroy() are ignored.
        if (isDestoryed()) {
            return;
        }

        Class result = XBusiness.<IBusinessListener<? extends BusinessEvent>>getGenericType(listener);
        if (result != null) {
            TaoLog.Logi(LOG_TAG,
                    "addListener(): --- S --- : " + this.getClass().toString() + " / " + listener.getClass()
                            .toString());

            // Reuses the existing list so that several listeners can share one event class.
            List<IBusinessListener> list = normalListeners.get(result);

            if (list == null) {
                list = new ArrayList<IBusinessListener>();
            }
            list.add(listener);
            normalListeners.put(result, list);
            TaoLog.Logi(LOG_TAG,
                    "addListener(): --- E --- : " + this.getClass().toString() + " / " + listener.getClass()
                            .toString());
        }

    }

    /**
     * Drops all of this instance's listeners for the event class at once.
     */
    public void removeListener(Class<? extends BusinessEvent> evt) {
        if (evt != null) {
            TaoLog.Logi(LOG_TAG,
                    "removeListener(): --- S --- : " + this.getClass().toString() + " / " + evt.toString());

            normalListeners.remove(evt);
            TaoLog.Logi(LOG_TAG,
                    "removeListener(): --- E --- : " + this.getClass().toString() + " / " + evt.toString());

        }

    }

    /**
     * Removes one listener from its event class list. An emptied list stays in the map, which
     * fireEvent treats the same as no list.
     */
    public void removeListener(IBusinessListener<? extends BusinessEvent> listener) {
        if (listener != null) {
            Class result = XBusiness.<IBusinessListener<? extends BusinessEvent>>getGenericType(listener);
            if (result != null) {
                List<IBusinessListener> list = normalListeners.get(result);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }
    }

    /**
     * Lookup uses the event's exact runtime class, so a listener registered for a superclass does
     * not receive subclass events. A listener that stops propagation also prevents all global
     * listeners from running.
     */
    public void fireEvent(BusinessEvent evt) {
        if (isDestoryed()) {
            return;
        }

        List<IBusinessListener> listenerList = normalListeners.get(evt.getClass());
        if (listenerList != null) {
            for (int i = 0; i < listenerList.size(); i++) {
                if (onHappen(listenerList.get(i), evt))
                    return;
            }
        }
        listenerList = globalListeners.get(evt.getClass());
        if (listenerList != null) {
            for (int i = 0; i < listenerList.size(); i++) {
                if (onHappen(listenerList.get(i), evt))
                    return;
            }
        }
    }

    private boolean onHappen(IBusinessListener<BusinessEvent> listener, BusinessEvent evt) {
        Happen annotation = findAnnotation(listener.getClass());

        if (listener instanceof IBusinessConditionListener) {
            IBusinessConditionListener<BusinessEvent> condListener
                    = (IBusinessConditionListener<BusinessEvent>) listener;
            if (condListener.isNeedFired(evt)) {
                asyncFireTask(condListener, evt, annotation);
            } else {
                TaoLog.Logd(LOG_TAG, "Not need Fired! Event:" + evt.getClass().getName() + ";Listener:"
                        + listener.getClass().getName());
            }
            if (condListener.isStopPropagation(evt)) {
                TaoLog.Logd(LOG_TAG,
                        "Stop Propagation! Event:" + evt.getClass().getName() + ";Listener:" + listener.getClass()
                                .getName());
                return true;
            }
        } else {
            if (isNeedFired(annotation)) {
                asyncFireTask(listener, evt, annotation);
            } else {
                TaoLog.Logd(LOG_TAG, "Not need Fired! Event:" + evt.getClass().getName() + ";Listener:"
                        + listener.getClass().getName());
            }
            if (isStopPropagation(annotation)) {
                TaoLog.Logd(LOG_TAG,
                        "Stop Propagation! Event:" + evt.getClass().getName() + ";Listener:" + listener.getClass()
                                .getName());
                return true;
            }
        }
        return false;
    }

    private Method findRightMethod(Method[] methodArr) {
        Method method = null;
        if (methodArr != null) {
            for (Method m : methodArr) {
                if ("onHappen".equals(m.getName()) && m.getParameterTypes()[0] != BusinessEvent.class) {
                    method = m;
                    break;
                }
            }
        }
        return method;
    }

    /**
     * Any reflection failure, including an onHappen with no parameters, returns null, and null
     * means the defaults apply.
     */
    private Happen findAnnotation(Class<? extends IBusinessListener> clazz) {
        Happen happen = null;
        Method method = null;
        try {
            method = findRightMethod(clazz.getDeclaredMethods());
        } catch (Exception e) {
            return happen;
        }

        if (method != null) {
            happen = method.getAnnotation(Happen.class);
        }
        return happen;
    }

    /**
     * Default when there is no annotation: deliver on the UI thread.
     */
    private boolean isSafeUI(Happen annotation) {
        return annotation == null ? true : annotation.safeUI();
    }

    /**
     * Default when there is no annotation: deliver the event.
     */
    private boolean isNeedFired(Happen annotation) {
        return annotation == null ? true : annotation.needFired();
    }

    /**
     * Default when there is no annotation: let later listeners run.
     */
    private boolean isStopPropagation(Happen annotation) {
        return annotation == null ? false : annotation.stopPropagation();
    }

    /**
     * A listener marked unsafe is called at once on the calling thread. Otherwise delivery is
     * posted through an AsyncTask whose onPostExecute runs on the main thread. Either way,
     * exceptions from the listener are logged and not rethrown.
     */
    private void asyncFireTask(final IBusinessListener<BusinessEvent> listener, final BusinessEvent evt,
                               Happen annotation) {

        if (!isSafeUI(annotation)) {
            try {
                if (!isDestoryed())
                    listener.onHappen(evt);
                TaoLog.Logd(LOG_TAG, "onHappen! Fire Event:" + evt.getClass().getName() + ";@Unsafe Listener:"
                        + listener.getClass().getName());
            } catch (Exception e) {
                TaoLog.Loge(LOG_TAG,
                        "Exception! Fire Event:" + evt.getClass().getName() + ";@Unsafe Listener:" + listener.getClass()
                                .getName() + ";" + e.toString());
            }
        } else {
            // deliver the event on the UI thread
            new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    // No background work is needed; the task exists only to reach onPostExecute.
                    return null;
                }

                @Override
                protected void onPostExecute(Object obj) {
                    try {
                        // Checked again at delivery time because destroy() may run between posting
                        // and execution.
                        if (!isDestoryed())
                            listener.onHappen(evt);
                        TaoLog.Logd(LOG_TAG,
                                "onHappen! Fire Event:" + evt.getClass().getName() + ";@Safe Listener:" + listener
                                        .getClass().getName());
                    } catch (Exception e) {
                        TaoLog.Loge(LOG_TAG,
                                "Exception! Fire Event:" + evt.getClass().getName() + ";@Safe Listener:" + listener
                                        .getClass().getName() + ";" + e.toString());
                    }
                }
            }.execute();
        }
    }

    // =================================================API_CALL========================================================
    /**
     * 远程调用
     *
     * @param apiParam ApiRequest
     */
    protected ApiID asyncCall(XRequest apiParam, Class<?> responseClass) {
        // The response class is passed to ResultConvert when the result is converted.
        return _asyncCall(apiParam, responseClass);
    }

    /**
     * 远程调用
     *
     * @param apiParam ApiRequest
     */
    protected ApiID asyncCall(XRequest apiParam) {
        // Passes a null response class to ResultConvert.
        return _asyncCall(apiParam, null);
    }

    /**
     * 远程调用
     *
     * @param apiParam ApiRequest
     */
    private ApiID _asyncCall(XRequest apiParam, Class<?> responseClass) {
        // Returns null after destroy(), so callers must allow for a null ApiID.
        if (isDestoryed()) {
            return null;
        }

        // clone request DO
        XRequest requestDO = (XRequest) apiParam.clone();

        // get business handler
        IBusinessHandler handler = BusinessHelper.newHandlerByRequest(requestDO);

        // build context
        IBusinessHandler.ApiRequestContext context = new IBusinessHandler.ApiRequestContext();
        // The context keeps the caller's original object, while the clone is the one built into
        // the mtop request.
        context.requestDO = apiParam;
        context.handler = handler;

        ApiID apiID = null;
        TaoLog.Logd(LOG_TAG, "sending request through mtopsdk :" + requestDO.getClass().getSimpleName());
        // Both branches are identical apart from the request method.
        if (isPostMethod()) {
            apiID = Mtop.instance(null).build(requestDO, null)
                    .reqMethod(MethodEnum.POST)
                    .addListener(new AsyncMtopCallback(requestDO.getClass(), responseClass, context))
                    .asyncRequest();
        } else {
            apiID = Mtop.instance(null).build(requestDO, null)
                    .reqMethod(MethodEnum.GET)
                    .addListener(new AsyncMtopCallback(requestDO.getClass(), responseClass, context))
                    .asyncRequest();
        }

        // Set after asyncRequest() returns; the callback reads it from the same context object.
        // Registering the call here is what makes retry, cancel and retryAll see it.
        context.apiId = apiID;
        this.getApiProxyMap().put(apiID, apiID.getMtopProxy());
        this.getApiStatusMap().put(apiID, ExecuteStatus.requesting);

        return apiID;
    }

    /**
     * An inner, non-static class, so each callback delivers into the XBusiness instance that
     * started the call.
     */
    public class AsyncMtopCallback extends DefaultMtopCallback implements MtopCallback.MtopCacheListener {
        private static final String TAG = "AsyncMtopCallback";
        boolean isCached = false;
        private Class<?> req;
        private Class<?> outClass = null;
        private IBusinessHandler.ApiRequestContext apicontext;

        public AsyncMtopCallback(Class<?> req, Class<?> outClass, IBusinessHandler.ApiRequestContext apicontext) {
            this.req = req;
            this.outClass = outClass;
            this.apicontext = apicontext;
        }

        /**
         * Converts the raw response with the request class and optional response class, then hands
         * it to the enclosing onDataArrive.
         */
        public void onDataArrived(MtopResponse mtopDO, boolean isLocalCache) {
            ApiResultX apiResultX = ResultConvert.convertMtopResponseToApiResulst(req, outClass, mtopDO);
            XBusiness.this.onDataArrive(apicontext, apiResultX, isLocalCache);
        }

        @Override
        public void onFinished(MtopFinishEvent event, Object obj) {
            // When cacheHitType equals 1 and the API failed, the response is discarded. Otherwise
            // it is delivered as non-local.
            if (event != null && event.getMtopResponse() != null) {
                TaoLog.Logd(TAG, "[onFinished]");
                MtopResponse mtopResponse = event.getMtopResponse();

                // 如果是缓存数据，且调用失败，则丢弃
                isCached = mtopResponse.getMtopStat().cacheHitType == 1;
                if (isCached && !mtopResponse.isApiSuccess()) {
                } else {
                    onDataArrived(mtopResponse, false);// 请求结束
                }
            } else {
                // With no response, a failure with code 0 and retCode FAIL is built so that the
                // handler still receives a result.
                MtopResponse mtopResponse = new MtopResponse();
                mtopResponse.setResponseCode(0);
                mtopResponse.setRetCode("FAIL");
                mtopResponse.setRetMsg("未知错误");
                onDataArrived(mtopResponse, false);
            }
        }

        @Override
        public void onCached(MtopCacheEvent event, Object o) {
            // Cached data is delivered marked as local, and only when it has byte data. onFinished
            // may later deliver again for the same call.
            isCached = true;
            if (event != null) {
                TaoLog.Loge(TAG, "[onCached]" + event.toString());
                MtopResponse mtopResponse = event.getMtopResponse();
                if (mtopResponse != null && mtopResponse.getBytedata() != null) {
                    onDataArrived(mtopResponse, true);
                }
            }
        }
    }

    /**
     * 远程调用返回
     *
     * @param context   ApiRequestContext
     * @param apiResult 返回值
     */
    @Override
    public void onDataArrive(Object context, ApiResultX apiResult) {
        // Entry point for list helpers; their data is treated as not local.
        this.onDataArrive(context, apiResult, false);
    }

    /**
     * 远程调用返回
     *
     * @param context     ApiRequestContext
     * @param apiResult   apiResult
     * @param isLocalData isLocalData
     */
    public void onDataArrive(Object context, ApiResultX apiResult, boolean isLocalData) {
        // A null result is only logged and is still passed on to the handler.
        if (apiResult == null) {
            TaoLog.Loge(this.getClass().getName(), "onDataArrive apiResult == null.");
        }

        if (context == null) {
            TaoLog.Loge(this.getClass().getName(), "onDataArrive apicontext == null.");
        } else {
            // The context must be an ApiRequestContext built by _asyncCall; any other type fails
            // the cast. A null context drops the result.
            IBusinessHandler.ApiRequestContext apicontext = (IBusinessHandler.ApiRequestContext) context;
            apicontext.handler.handleResponse(XBusiness.this, apicontext, apiResult, isLocalData);
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(Object context, String progressText, int current, int max) {
    }

    /**
     * Holds only list logics that have not succeeded, because setStatus removes an entry on
     * success.
     */
    private Map<ListDataLogic, ExecuteStatus> logicMap = new HashMap<ListDataLogic, ExecuteStatus>();

    public void setStatus(ListDataLogic logic, ExecuteStatus status) {
        // For example, after success the entry is gone, so queryStatus returns unknown and
        // retryAll skips that logic.
        if (ExecuteStatus.success != status) {
            logicMap.put(logic, status);
        } else {
            logicMap.remove(logic);
        }
    }

    public ExecuteStatus queryStatus(ListDataLogic logic) {
        ExecuteStatus status = ExecuteStatus.unknown;
        if (logicMap.containsKey(logic)) {
            status = logicMap.get(logic);
        }

        return status;
    }

    /**
     * Returns null when destroyed or when settings is null. Otherwise it copies the request,
     * configures or creates the connector helper, chooses a data source and image binder, builds
     * and binds the logic, and marks it requesting.
     */
    public ListDataLogic buildListDataLogic(XRequest reqeust, XLogicSettings settings) {
        ListDataLogic listDataLogic = null;

        if (isDestoryed()) {
            return listDataLogic;
        }

        if (settings == null) {
            TaoLog.Loge("buildListDataLogic", "param error");
            return listDataLogic;
        }

        XRequest requestDO = (XRequest) reqeust.clone();

        // 接口为默认提供
        MTOPListConnectorHelper apiHelper = null;
        // The default helper uses BusinessHelper's response class for the request and the SDK's
        // global base URL.
        if (settings.getConnectorHelper() == null) {
            apiHelper = new MTOPListConnectorHelper(BusinessHelper.getResponseClass(requestDO.getClass()),
                    SDKConfig.getInstance().getGlobalBaseUrl());
        } else {
            apiHelper = settings.getConnectorHelper();
        }
        apiHelper.setInputObj(requestDO);
        apiHelper.setDataListKey(settings.getResultListKey());
        apiHelper.setTotalNumKey(settings.getTotalNumKey());

        if (settings.getDataRestructor() != null) {
            apiHelper.setDataRestructor(settings.getDataRestructor());
        }

        //将need auth的请求统一设置
        String sid = getSid();
        if (BusinessHelper.needAuthorized(requestDO)) {
            if (sid != null) {
                Parameter excludeDataParam = new Parameter();
                excludeDataParam.putParam("sid", sid);
                apiHelper.setExcludeDataParam(excludeDataParam);
            }
        }

        DataSource dataSource = null;

        // HttpRequest subtypes go through the connector helper; any other request gets an
        // MtopDataSource built from the request alone.
        if (requestDO instanceof HttpRequest) {
            dataSource = new NonMtopDataSource(XApplication.getInstance(), apiHelper);
        } else {
            dataSource = new MtopDataSource(requestDO);
        }

        ImageBinder imageBinder = null;
        if (settings.getImageBinder() == null) {
            // The default binder is named after the request's simple class name.
            imageBinder = new ImagePoolBinder(requestDO.getClass().getSimpleName() + "ImageBinder",
                    settings.application, 1, 2);
        } else {
            imageBinder = settings.getImageBinder();
        }

        ListBaseAdapter adapter = settings.getAdapter();

        if (settings.getParameterBuilder() == null) {
            listDataLogic = new ListDataLogic(dataSource,
                    adapter,
                    apiHelper, 2, imageBinder);
        } else {
            listDataLogic = new ListDataLogic(dataSource,
                    adapter,
                    apiHelper, settings.getParameterBuilder(),
                    imageBinder);
        }

        // Page and page-size keys are set only when the builder is a PageParamBuilder, so that
        // each request can use its own key names.
        listDataLogic.setPageSize(settings.getPageSize());
        //区分不同request的page parameter builder的key
        ParameterBuilder paramBuilder = listDataLogic.getParameterBuilder();
        if (paramBuilder != null && paramBuilder instanceof PageParamBuilder) {
            paramBuilder.setPageKey(settings.getCurrentPageKey());
            paramBuilder.setPageSizeKey(settings.getPageSizeKey());
        }

        // The binding follows the settings subtype: a list view, a grid view, or a listener only.
        // Each binding gets its own XListLogicCallbackImpl for the copied request.
        if (settings instanceof XListRichViewLogicSettings) {
            XListLogicBinder.bindDataLogicToListView(
                    ((XListRichViewLogicSettings) settings).getListRichView(), listDataLogic,
                    new XListLogicCallbackImpl(XBusiness.this, listDataLogic, requestDO));
        } else if (settings instanceof XGridRichViewLogicSettings) {
            XListLogicBinder.bindDataLogicToGridView(
                    ((XGridRichViewLogicSettings) settings).getGridRichView(), listDataLogic,
                    new XListLogicCallbackImpl(XBusiness.this, listDataLogic, requestDO));
        } else {
            XListLogicBinder.bindDatalogicListener(listDataLogic,
                    new XListLogicCallbackImpl(XBusiness.this, listDataLogic, requestDO));
        }

        // Starts as requesting, which retryAll does not retry until the callback records error or
        // failed.
        this.setStatus(listDataLogic, ExecuteStatus.requesting);

        listDataLogic.setRequest(requestDO);

        return listDataLogic;
    }

    /**
     * A null logic is ignored. The view type is taken from t's runtime type, and the logic is
     * rebound with a callback for the new request copy. logicMap is not changed.
     */
    public void resetListDataLogicRequest(Object t, XRequest request, ListDataLogic logic) {
        if (logic != null) {
            XRequest requestDO = (XRequest) request.clone();
            logic.setRequest(requestDO);

            if (t instanceof ListRichView) {
                XListLogicBinder.bindDataLogicToListView(
                        (ListRichView) t, logic, new XListLogicCallbackImpl(XBusiness.this, logic, requestDO));
            } else if (t instanceof GridRichView) {
                XListLogicBinder.bindDataLogicToGridView(
                        (GridRichView) t, logic, new XListLogicCallbackImpl(XBusiness.this, logic, requestDO));
            } else {
                XListLogicBinder.bindDatalogicListener(logic,
                        new XListLogicCallbackImpl(XBusiness.this, logic, requestDO));
            }
        }
    }

    /**
     * call阶段预先从缓存拿数据拦截器
     */
    public interface CacheInterceptor {

        /**
         * When this returns true, needReadCache() reports that cached data should be read.
         */
        boolean needReadCache();

        String getCacheKey();
    }

    /**
     * Reset to null by clear().
     */
    private CacheInterceptor cacheInterceptor = null;

    public CacheInterceptor getCacheInterceptor() {
        return cacheInterceptor;
    }

    /**
     * Prefixes the interceptor's key with the request class name. For example, com.a.FooRequest
     * with key p1 gives com.a.FooRequest#p1. A null or empty key, or no interceptor, returns null.
     */
    public String getCacheKey(XRequest request) {
        String tag = null;
        if (cacheInterceptor != null) {
            tag = cacheInterceptor.getCacheKey();
            if (tag != null && tag.length() > 0) {
                tag = request.getClass().getName() + '#' + tag;
            } else {
                tag = null;
            }
        }
        return tag;
    }

    /**
     * False whenever no interceptor is set.
     */
    public boolean needReadCache() {
        return cacheInterceptor != null && cacheInterceptor.needReadCache();
    }

    public void setCacheInterceptor(CacheInterceptor interceptor) {
        this.cacheInterceptor = interceptor;
    }

    /**
     * 同步调用请求，返回mtop数据bean返回数据，主线程调用可能死
     */
    public static MtopResponse getSyncMtopData(XRequest requestDO) {
        // Static and blocking. It sends a copy of the request, and the call is not added to the
        // status or proxy maps or checked against any instance's destroyed state or POST setting.
        XRequest request = (XRequest) requestDO.clone();
        return Mtop.instance(null).build(request, null).syncRequest();
    }

}
