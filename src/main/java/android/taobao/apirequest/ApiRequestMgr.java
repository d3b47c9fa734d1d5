/*
 * A lazily created singleton that runs ApiConnector requests either on a fixed pool of four
 * threads, with results sent to listeners, or on the caller's thread. Each connector reads the
 * connect timeout, read timeout and retry delay when it connects, so setTimeout affects only
 * requests that connect afterwards. The helper-based synchronous call reads the cache before the
 * network and writes successful parsed results back. A second synchronous call polls a deferred -8
 * result by taskId.
 */
package android.taobao.apirequest;

import android.content.Context;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ConnectorHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 接口请求管理：同步、异步请求，取消，缓存读写
 */
public class ApiRequestMgr {
    private static final String TAG = "TaoSdk.ApiRequestMgr";
    private static ApiRequestMgr instance;

    public Context m_Context;
    /**
     * Defaults in milliseconds: 10 s to connect, 1 s before the single retry, and 20 s to read.
     */
    int connectTimeout = 10000;
    int retryDelay = 1000;
    int readTimeout = 20000;
    /**
     * At most four asynchronous requests run at once; further submissions wait in the executor's
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized ApiRequestMgr getInstance() {
        if (instance == null) {
            instance = new ApiRequestMgr();
        }
        return instance;
    }

    public void init(Context context) {
        m_Context = context;
    }

    /**
     * 毫秒：连接超时，网络错误后重试前的等待，读超时
     */
    public void setTimeout(int connectTimeout, int retryDelay, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.retryDelay = retryDelay;
        this.readTimeout = readTimeout;
    }

    public ApiID asyncConnect(String url, AsyncDataListener listener) {
        return asyncConnect(url, listener, null);
    }

    public ApiID asyncConnect(String url, AsyncDataListener listener, ApiProperty property) {
        return submit(new ApiConnector(url, null, listener, property));
    }

    /**
     * 成功时结果的data为helper解析后的对象
     */
    public ApiID asyncConnect(ConnectorHelper helper, AsyncDataListener listener, ApiProperty property) {
        return submit(new ApiConnector(helper.getApiUrl(), helper, listener, property));
    }

    private ApiID submit(ApiConnector connector) {
        // Wrapping the connector in a FutureTask lets cancelConnect stop it in two ways: through
        // the connector's own flag and through Future.cancel, which interrupts the worker.
        FutureTask<ApiResult> future = new FutureTask<ApiResult>(connector);
        executor.execute(future);
        return new ApiID(future, connector);
    }

    public ApiResult syncConnect(String url) {
        return syncConnect(url, null);
    }

    public ApiResult syncConnect(String url, ApiProperty property) {
        // Runs on the caller's thread with no helper or listener, so data stays unset and bytedata
        // holds the raw body. The handle has no Future, so cancelConnect can only set the
        // connector flag.
        ApiConnector connector = new ApiConnector(url, null, null, property);
        ApiResult result = connector.connect();
        result.syncApiID = new ApiID(null, connector);
        return result;
    }

    /**
     * 按property的缓存设置先读缓存，未命中时请求并由helper解析。
     * 网络失败时若helper解析结果为ApiResult，返回带网络错误的结果
     */
    public Object syncConnect(ConnectorHelper helper, ApiProperty property) {
        String cacheKey = property != null ? property.getCacheKey() : null;
        // Caching needs both a key and a policy other than CACHE_NONE. property may be null here,
        // because it is dereferenced only once a key has been found.
        boolean useCache = cacheKey != null && property.getCachePolicy() != ApiProperty.CACHE_NONE;
        if (useCache) {
            Object cached = ApiCache.getInstance().getCacheData(cacheKey);
            if (cached != null) {
                TaoLog.Logd(TAG, "hit cache:" + cacheKey);
                return cached;
            }
        }
        ApiConnector connector = new ApiConnector(helper.getApiUrl(), helper, null, property);
        ApiResult result = connector.connect();
        // The helper parses even a failed response. When the network failed and the helper returns
        // an ApiResult, the network result replaces it, so the caller sees the real error code.
        Object parsed = helper.syncPaser(result.bytedata);
        if (!result.isSuccess() && parsed instanceof ApiResult) {
            parsed = result;
        }
        if (parsed instanceof ApiResult) {
            ((ApiResult) parsed).syncApiID = new ApiID(null, connector);
        }
        // Only an HTTP 200 with a non-null parse is cached, and a parsed ApiResult must also have
        // errCode SUCCESS. The lifetime is the shorter of the server max-age and the property
        // expireTime: with max-age=60 and expireTime 300, the entry lasts 60 seconds.
        if (useCache && result.isSuccess() && parsed != null
                && (!(parsed instanceof ApiResult) || ((ApiResult) parsed).isApiSuccess())) {
            int timeout = Math.min(result.expireTime, property.expireTime);
            ApiCache.getInstance().setCacheData(cacheKey, parsed, property.getCachePolicy(),
                    property.getCacheStoragePolicy(), timeout);
        }
        return parsed;
    }

    /**
     * 返回码-8时服务端稍后才有结果：按返回的等待秒数等待后带taskId再次请求，至多5次
     */
    public Object syncConnectSuportFetchLater(ConnectorHelper helper, ApiProperty property) {
        // A private default property is created when none is given, so the polling headers have
        // somewhere to go.
        ApiProperty prop = property != null ? property : new ApiProperty();
        ApiConnector connector = new ApiConnector(helper.getApiUrl(), helper, null, prop);
        ApiResult result = connector.connect();
        // Each pass waits the number of seconds the server gave, then resends through the same
        // connector with taskId and async headers. The loop ends on a code other than -8, a
        // missing taskId, or after five retries, so at most six requests are sent.
        for (int retry = 0; result.resultCode == -8 && retry < 5; retry++) {
            AsyncMtopResult async = result.getAsyncResult();
            if (async.getTaskId() == null) {
                break;
            }
            try {
                // A missing timeout reads as 0, so the next poll is sent immediately.
                Thread.sleep(async.getTimeout() * 1000L);
            } catch (InterruptedException e) {
                return new ApiResult(-1, "请求被取消", null);
            }
            Map<String, String> header = prop.getInputConnectionHeader();
            if (header == null) {
                header = new HashMap<String, String>();
                prop.setInputConnectionHeader(header);
            }
            header.put("taskId", async.getTaskId());
            header.put("async", "" + async.getAsync());
            result = connector.connect();
        }
        // The polling headers are removed afterwards so they do not carry over to later requests
        // that reuse the same property or header map.
        Map<String, String> header = prop.getInputConnectionHeader();
        if (header != null) {
            header.remove("taskId");
            header.remove("async");
        }
        Object parsed = helper.syncPaser(result.bytedata);
        // Same rule as syncConnect, a failed network result wins over a parsed ApiResult, but
        // nothing is cached on this path.
        return !result.isSuccess() && parsed instanceof ApiResult ? result : parsed;
    }

    /**
     * 取消未完成的请求，已完成或无法取消时返回false
     */
    public boolean cancelConnect(ApiID id) {
        if (id == null) {
            return false;
        }
        // The connector flag is set first, so a running request stops reporting to its listener.
        // The return value reflects only the Future, so a synchronous handle always yields false.
        if (id.connector != null) {
            id.connector.cancel();
        }
        return id.future != null && id.future.cancel(true);
    }
}
