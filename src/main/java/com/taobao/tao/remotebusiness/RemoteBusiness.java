/*
 * Sends one request built from an input object asynchronously through MtopProxy, and
 * handleResponse sorts the response into system error, success or business error. Success output
 * is converted to clazz when set. A session-invalid response triggers one login through the
 * IRemoteLogin from RemoteLogin. If the login succeeds, the new session is registered and
 * startRequest runs again with the same request and listener. If it fails or is cancelled, the
 * original response is reported as an error.
 */
package com.taobao.tao.remotebusiness;

import com.taobao.tao.remotebusiness.log.LogUtil;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 一次业务请求：异步发出，会话失效时先登录再重发一次，结果分为成功、业务错误和系统错误交给listener
 */
public class RemoteBusiness {
    public final MtopRequest request;
    /**
     * Set directly by callers; when null, onSuccess gets a null output object.
     */
    public Class<? extends BaseOutDo> clazz;
    private final MtopNetworkProp property = new MtopNetworkProp();
    private IRemoteBaseListener listener;
    private int requestType;
    /**
     * Set before logging in, so a second session-invalid response goes to onError instead of
     * looping.
     */
    private boolean retried;

    private RemoteBusiness(MtopRequest request, String ttid) {
        this.request = request;
        property.setTtid(ttid);
    }

    public static RemoteBusiness build(Object inputDo, String ttid) {
        return new RemoteBusiness(MtopBuilder.inputDoToMtopRequest(inputDo), ttid);
    }

    public RemoteBusiness registeListener(IRemoteBaseListener listener) {
        this.listener = listener;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public void startRequest() {
        LogUtil.logRequestInfo("startRequest", this);
        new MtopProxy(request, property, null, new DefaultMtopCallback() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                super.onFinished(event, context);
                // A null event is passed on as a null response, which counts as a system error.
                handleResponse(event == null ? null : event.getMtopResponse(), context);
            }
        }).asyncApiCall();
    }

    private void handleResponse(final MtopResponse response, final Object context) {
        // Without a listener the response is dropped and no login is tried.
        if (listener == null) {
            return;
        }
        // Checked first, so a network error or a ret code starting with FAIL_SYS, such as
        // FAIL_SYS_X, is a system error whatever else the response says.
        if (response == null || response.isNetworkError() || (response.getRetCode() != null && response.getRetCode().startsWith("FAIL_SYS"))) {
            listener.onSystemError(requestType, response, context);
        } else if (response.isApiSuccess()) {
            BaseOutDo out = clazz == null ? null : MtopConvert.mtopResponseToOutputDO(response, clazz);
            listener.onSuccess(requestType, response, out, context);
        } else if (response.isSessionInvalid() && !retried && RemoteLogin.getLoginImpl() != null) {
            retried = true;
            final IRemoteLogin login = RemoteLogin.getLoginImpl();
            login.login(new onLoginListener() {
                @Override
                public void onLoginSuccess() {
                    LoginContext ctx = login.getLoginContext();
                    // With no login context the session is not registered, but the request is
                    // still sent again.
                    if (ctx != null) {
                        Mtop.instance(SDKConfig.getInstance().getGlobalContext()).registerSessionInfo(ctx.sid, ctx.ecode, ctx.userId);
                    }
                    startRequest();
                }

                @Override
                public void onLoginFail() {
                    // Reports the first, session-invalid response.
                    listener.onError(requestType, response, context);
                }

                @Override
                public void onLoginCancel() {
                    listener.onError(requestType, response, context);
                }
            }, true);
        } else {
            listener.onError(requestType, response, context);
        }
    }
}
