/*
 * Routes each request to one of two delegates: an HTTP one, and an ANetworkDelegate used as the
 * SPDY path. It falls back to HTTP when a SPDY send fails. asyncSend first stamps the request with
 * HttpDNS info, network type and proxy type. It then picks HTTP when DegradeManager asks for a
 * degrade, a proxy is present or SPDY is switched off, and SPDY otherwise. A SPDY send returns a
 * FutureResult watched by a SpdyFallbackListener; on failure, handleDegrade re-sends the request
 * over HTTP and swaps the future inside that same FutureResult. Persistent-link calls always go to
 * the SPDY delegate.
 */
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.URLUtil;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;

import java.net.URL;

import mtopsdk.common.util.TBSdkLog;

import unnamed.DegradeManager;
import unnamed.ErrorCodeRecorder;
import unnamed.HttpDnsManager2;
import unnamed.HttpFallbackListener;
import unnamed.NetworkStatus;
import unnamed.SessionConfig;
import unnamed.SpdyFallbackListener;
import unnamed.SslMode;

public class DegradableNetworkDegate extends RemoteNetwork.Stub {
    /**
     * Slot 0 holds the HTTP delegate and slot 1 the SPDY one; getHttpDelegate and getSpdyDelegate
     * depend on this order.
     */
    RemoteNetwork.Stub[] delegates;
    int degradeCount = 0;

    /**
     * Public static bridge into the private handleError, carrying the request, the caller's
     * listener and the FutureResult to refresh; it always returns true.
     */
    public static boolean handleDegrade(DegradableNetworkDegate degate, final int errorCode, final String host, final String ip, final int port, ParcelableRequest request, ParcelableNetworkListener requestListener, final FutureResult result) {
        return degate.handleError(errorCode, host, ip, port, request, requestListener, result);
    }

    public DegradableNetworkDegate(Context context) {
        super();
        this.delegates = new RemoteNetwork.Stub[2];
        this.delegates[0] = new HttpNetworkDelegate(context);
        this.delegates[1] = new ANetworkDelegate(context);
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        NetworkResponse response = null;
        //同步请求通过异步请求的Future等待结果
        ParcelableFuture future = this.asyncSend(request, null);
        try {
            // Any exception while waiting is printed and null is returned. This includes the wait
            // passing its 20000 limit, or a null future from an HTTP send that threw.
            response = future.get(20000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        TBSdkLog.i("ANet.DegradableNetworkDegate", "[asyncSend]");
        //是否为0-RTT的SSL模式
        boolean isSsl = false;
        if (request.getParcelableSslCallback() != null) {
            try {
                // isSsl stays false unless a callback exists and reports the 0-RTT mode. An error
                // while reading the mode is logged and also leaves it false.
                if (SslMode.SSL_0_RTT.intValue() == request.getParcelableSslCallback().getSslMode()) {
                    isSsl = true;
                }
            } catch (Throwable e) {
                TBSdkLog.w("ANet.DegradableNetworkDegate", "getParcelableSslCallback failed:", e);
            }
        }

        //为请求设置httpDns的域名解析数据
        HttpDnsManager2.DnsInfo dnsInfo = HttpDnsManager2.getDnsInfo(request.getURL().getHost());
        // Set before routing; the same dnsInfo object is also passed to the degrade check.
        request.setDnsInfo(dnsInfo);
        request.setNetType(NetworkStatus.getStatus().name());
        request.setProxyType(NetworkStatus.getProxyType());

        ParcelableFuture future = null;
        //判断是否需要降级到HTTP
        if (DegradeManager.isSpdyNeedDegrade(request.getURL(), isSsl, dnsInfo)) {
            //HTTP协议
            TBSdkLog.i("ANet.DegradableNetworkDegate", "SPDY to HTTP");
            // Marks the request as host-degraded before it is sent over HTTP.
            request.setIsHostDegrade(true);
            future = this.sendHttp(request, listener);
        } else if (!NetworkStatus.isProxy() && SessionConfig.getIsSpdyEnable()) {
            /** SPDY */
            future = this.sendSpdy(request, listener, isSsl);
        } else {
            TBSdkLog.i("ANet.DegradableNetworkDegate", "当前网络存在Proxy或spdy开关被关闭, 直接走HTTP");
            //HTTP协议
            future = this.sendHttp(request, listener);
        }
        return future;
    }

    private ParcelableFuture sendHttp(ParcelableRequest request, ParcelableNetworkListener listener) {
        TBSdkLog.i("ANet.DegradableNetworkDegate", "NetworkType=HTTP");
        ParcelableFuture future = null;
        try {
            // If the HTTP delegate throws, the failure is logged and null is returned.
            future = this.getHttpDelegate().asyncSend(request, listener);
        } catch (Throwable e) {
            TBSdkLog.w("ANet.DegradableNetworkDegate", "http asyncSend failed:", e);
        }
        return future;
    }

    private FutureResult sendSpdy(ParcelableRequest request, ParcelableNetworkListener listener, boolean isSsl) {
        ParcelableFuture future = null;
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i("ANet.DegradableNetworkDegate", "NetworkType=SPDY; isSsl=" + isSsl);
        }
        // Created before sending so the fallback listener can hold it. Its delegate is set only
        // after asyncSend returns, and is null if that call threw.
        FutureResult futureResult = new FutureResult(null);
        //SPDY请求失败时通过该listener降级
        SpdyFallbackListener fallbackListener = new SpdyFallbackListener(this, listener, request, futureResult);
        try {
            future = this.getSpdyDelegate().asyncSend(request, fallbackListener);
        } catch (Throwable e) {
            TBSdkLog.w("ANet.DegradableNetworkDegate", "spdy asyncSend failed:", e);
        }
        futureResult.setDelegate(future);
        return futureResult;
    }

    private boolean handleError(final int errorCode, final String host, final String ip, final int port, ParcelableRequest request, ParcelableNetworkListener requestListener, final FutureResult result) {
        new TBSdkLog("ANet.DegradableNetworkDegate").append("执行降级逻辑，" + "errorCode=").append(errorCode).append(", ip=").append(ip).append(", port=").append(port).append(", url=").append(request.getURL()).i();
        ////////// 以下是执行降级相关的处理
        URL url = request.getURL();
        boolean isHttpsUrl = URLUtil.isHttpsUrl(url.toString());

        // Records the error code against the host before the retry starts.
        ErrorCodeRecorder.setError(host, errorCode);
        degradeToHttp(request, requestListener, result, host, ip, port, isHttpsUrl, errorCode);

        //降级次数超过上限时标记当前IP出错
        if (DegradeManager.isDegradeCountExceed(url)) {
            // Reached after the HTTP retry has been issued, and only when DegradeManager reports
            // that the degrade count for this URL is exceeded.
            HttpDnsManager2.setErrorHostIp(host, ip);
        }
        return true;
    }

    private void degradeToHttp(ParcelableRequest request, ParcelableNetworkListener listener, FutureResult result, String host, String ip, int port, boolean isHttpsUrl, int errorCode) {
        TBSdkLog.i("ANet.DegradableNetworkDegate", "SPDY降级到HTTP请求");
        //进行降级操作
        boolean isDirectDegrade = (errorCode == -2030 || errorCode == -2031); //这两个错误码直接设置降级开关
        //降级保存当前降级HostName记录
        //添加降级到Http的缓存中。
        if (isDirectDegrade) {
            // For -2030 and -2031 the host is cached as degraded and the global SPDY degrade
            // switch is turned on. Other codes only retry this single request.
            TBSdkLog.i("ANet.DegradableNetworkDegate", "SPDY直接降级，不允许恢复");
            //保存当前的降级hostName的缓存
            DegradeManager.saveSpdyDegradeCache(host);
            //将降级开关状态设置为true
            DegradeManager.setSpdyDegradeSwitch(true);
        }
        // Flagged before the send so the HTTP delegate receives the request already marked as
        // degraded.
        request.setIsRequestDegrade(true);
        //执行降级请求，降级到Http请求
        ParcelableNetworkListener httpListener = isDirectDegrade ? listener : new HttpFallbackListener(this, listener, host);
        // Direct degrades keep the caller's listener as is; other codes wrap it in an
        // HttpFallbackListener bound to the host. refreshDelegate points the FutureResult the
        // caller already holds at the HTTP future, which is null if that send threw.
        result.refreshDelegate(sendHttp(request, httpListener));
    }

    private RemoteNetwork.Stub getHttpDelegate() {
        return this.delegates[0];
    }

    private RemoteNetwork.Stub getSpdyDelegate() {
        return this.delegates[1];
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) throws RemoteException {
        // Persistent requests and message listeners all go to the SPDY delegate, never to HTTP.
        this.getSpdyDelegate().initPersistentRequest(request);
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String msgType) throws RemoteException {
        this.getSpdyDelegate().registerPersistentLinkListener(listener, msgType);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException {
        this.getSpdyDelegate().unRegisterPersistentLinkListener(listener);
    }
}
