/*
 * Runs one HTTP request, either through call on an executor or directly through sync. sync repeats
 * connection attempts while a redirect or a retry is still wanted. The last result becomes a
 * NetworkResponse, and a DefaultFinishEvent goes to the monitor and then to the callback. The
 * request, callback and monitor come from RequestTask.
 */
package anetwork.channel.http;

import android.os.Handler;

import java.util.concurrent.Callable;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import mtopsdk.common.util.TBSdkLog;

import unnamed.ConnectionHelper;
import unnamed.HttpResult2;
import unnamed.RequestConfig;
import unnamed.RequestTask;

/**
 * http通道的一次请求：在线程池中或同步执行，跟随跳转、按配置重试，结束时回调
 */
public class HttpTask extends RequestTask implements Callable<NetworkResponse> {

    private static final String TAG = "ANet.HttpTask";

    /**
     * After 10 followed redirects, a further redirect result is no longer followed and falls
     * through to the retry check.
     */
    private static final int MAX_REDIRECT_TIMES = 10;

    /**
     * Stays 0 until onEnterQueue runs; call skips the queue-time log when it is 0.
     */
    private long enterQueueTime;

    public HttpTask(RequestConfig request, ParcelableObject userContext, Handler handler, ParcelableNetworkListener listener) {
        super(request, userContext, handler, listener);
    }

    /** 标记任务进入线程池队列的时刻 */
    public void onEnterQueue() {
        enterQueueTime = System.currentTimeMillis();
    }

    @Override
    public NetworkResponse call() {
        if (enterQueueTime > 0) {
            TBSdkLog.d(TAG, "[run] wait in queue(ms)=" + (System.currentTimeMillis() - enterQueueTime));
        }
        return sync();
    }

    public NetworkResponse sync() {
        HttpResult2 result;
        while (true) {
            result = ConnectionHelper.connect(request, callback, monitor);
            // Redirects are checked before retries. Each branch only increases a counter on the
            // request and loops back to connect again.
            if (result.isNeedRedirect() && request.getCurrentRedirectTimes() < MAX_REDIRECT_TIMES) {
                request.increaseRedirectTime();
            } else if ((result.isForceRetry() || result.getNeedRetry()) && request.isAllowRetry()) {
                request.increaseRetryTime();
            } else {
                break;
            }
        }
        // Status, body and headers come from the final attempt only; earlier redirect and retry
        // results are discarded.
        NetworkResponse response = new NetworkResponse(result.getHttpCode());
        response.setBytedata(result.getOut());
        response.setConnHeadFields(result.getHeader());
        response.setStatisticData(monitor.getStatisticData());
        DefaultFinishEvent event = new DefaultFinishEvent(result.getHttpCode(), monitor.getStatisticData());
        // The same event object goes to both the monitor and the callback, the monitor first.
        monitor.onFinish(event);
        callback.onFinish(event);
        return response;
    }
}
