/*
 * Sends requests over HTTP by wrapping each ParcelableRequest in a RequestConfig with the default
 * protocol version and then in an HttpTask. syncSend runs the task through sync(). asyncSend
 * submits it to a thread pool and returns its Future wrapped in a ParcelableFutureResponse.
 * Persistent requests and message listeners go straight to PersistentEngine and
 * RemoteListenerRegistry.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;

import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.TBSdkLog;

import unnamed.AppContext2;
import unnamed.PersistentEngine;
import unnamed.RemoteListenerRegistry;
import unnamed.RequestConfig;
import unnamed.RequestTask;
import unnamed.ThreadPools;

public class HttpNetworkDelegate extends RemoteNetwork.Stub {
    /**
     * Fragments matched by substring against the path of URLs whose host passes isMtopHost; any
     * match lowers the task to background priority.
     */
    private static final String[] backgroundPaths = new String[]{"mtop.auks.mc.synconfig", "mtop.taobao.client.gethotpatchupdate", "mtop.taobao.wlc.location.fencecallback"};

    public HttpNetworkDelegate(Context context) {
        // Sets up AppContext2 with the given context before any task is built.
        AppContext2.init(context);
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        return buildTask(request, null).sync();
    }

    private HttpTask buildTask(ParcelableRequest request, ParcelableNetworkListener listener) {
        RequestConfig requestConfig = new RequestConfig(request, RequestConfig.DEFAULT_PROTOCOL_VERSION);
        return new HttpTask(requestConfig, null, null, listener);
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        URL url = request.getURL();
        HttpTask task = buildTask(request, listener);
        // Hosts that pass isMtopHost always use the priority pool, whether or not a path matched;
        // all other hosts use the default pool.
        ThreadPoolExecutor pool;
        //针对MTOP做特殊处理
        if (StringUtil.isMtopHost(url.getHost())) {
            //以下指定的接口降低优先级
            for (int i = 0; i < backgroundPaths.length; i++) {
                // The first matching fragment wins and the loop stops, so priority is set at most
                // once.
                if (url.getPath().contains(backgroundPaths[i])) {
                    task.setPriority(RequestTask.Priority2.background);
                    break;
                }
            }
            //指定线程池
            pool = ThreadPools.getPriorityThreadPoolExecutor();
        } else {
            pool = ThreadPools.getDefaultThreadPoolExecutor();
        }

        Future future = null;
        try {
            // If submit throws, onEnterQueue is skipped and the returned ParcelableFutureResponse
            // wraps a null future.
            future = pool.submit(task);
            //标记任务已进入队列
            task.onEnterQueue();
        } catch (Exception e) {
            TBSdkLog.w("ANet.HttpNetworkDelegate", "submit task error:", e);
        }
        ParcelableFuture asyncResponse = new ParcelableFutureResponse(future);
        return asyncResponse;
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) {
        TBSdkLog.d("ANet.HttpNetworkDelegate", "[http协议暂时不走长链，只有SPDY协议才会触发长链]");
        // Builds a RequestConfig with the default protocol version and queues it on
        // PersistentEngine.
        PersistentEngine.addTask(new RequestConfig(request, RequestConfig.DEFAULT_PROTOCOL_VERSION));
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String msgType) {
        RemoteListenerRegistry.addListener(listener, msgType);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) {
        RemoteListenerRegistry.removeListener(listener);
    }
}
