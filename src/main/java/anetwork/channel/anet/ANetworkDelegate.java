/*
 * Sends network requests through an asynchronous engine and offers them to other processes as a
 * binder service. syncSend is built on asyncSend and blocks on the future that asyncSend returns.
 * asyncSend builds a redirect listener that holds this delegate, the caller's listener, the
 * request and the future, so a redirect can be handled with access to httpDelegate. The
 * persistent-link calls only forward to shared static registries and keep no state here.
 */
package anetwork.channel.anet;

import android.content.Context;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.degrade.FutureResult;
import anetwork.channel.http.HttpNetworkDelegate;

import mtopsdk.common.util.TBSdkLog;

import unnamed.DegradeRedirectListener;
import unnamed.PersistentEngine;
import unnamed.RemoteListenerRegistry;
import unnamed.RequestConfig;
import unnamed.SyncAsyncRequest;

/**
 * SPDY通道：请求经SpdyEngine发出；跳转需要改走http时由httpDelegate(http通道)重发
 */
public class ANetworkDelegate extends RemoteNetwork.Stub {

    /** 跳转降级时使用的http通道 */
    public final RemoteNetwork.Stub httpDelegate;

    public ANetworkDelegate(Context context) {
        this.httpDelegate = new HttpNetworkDelegate(context);
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        try {
            // Waits at most 20000 ms (20 s) and passes no listener. Any failure, a timeout
            // included, is logged and becomes a null response instead of an exception across the
            // binder.
            return asyncSend(request, null).get(20000L);
        } catch (Exception e) {
            TBSdkLog.w("ANet.ANetworkDelegate", "[syncSend] failed:", e);
            return null;
        }
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        // The future is created before the request starts because the redirect listener needs it.
        // Its delegate is set only after async() has returned.
        FutureResult result = new FutureResult(null);
        DegradeRedirectListener redirectListener = new DegradeRedirectListener(this, listener, request, result);
        RequestConfig config = new RequestConfig(request, RequestConfig.DEFAULT_PROTOCOL_VERSION);
        result.setDelegate(new SyncAsyncRequest(config, null, null, redirectListener).async());
        return result;
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) {
        // Queues the task with the default protocol version and gives the caller no handle or
        // result.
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
