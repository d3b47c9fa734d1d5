/*
 * Submits one RequestConfig over SPDY on whatever thread runs it. It builds a SpdyRequest, then
 * sends it on a session from the agent or lets the agent open one. The session is then handed to
 * the AsyncResult and SessionAliveKeeper, and the host's main session, if any, is passed to
 * PersistentEngine. The AsyncResult, passed to submitRequest as the stream callback, receives
 * start, error, session and trace calls in that order.
 */
package unnamed;

import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.RequestPriority;
import org.android.spdy.SessionCb;
import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyDataProvider;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;

final class SpdySubmitTask implements Runnable {
    final RequestConfig request;
    final AsyncResult result;
    final SessionCb sessionCallback;

    SpdySubmitTask(RequestConfig request, AsyncResult result, SessionCb sessionCallback) {
        this.request = request;
        this.result = result;
        this.sessionCallback = sessionCallback;
    }

    public void run() {
        SpdySession session = null;
        
        SpdyAgent agent = SpdyEngine.getOrCreateAgent(this.request);
        // The same timestamp feeds result.start, as both of its arguments, and the submit call.
        Long startTime = System.currentTimeMillis(); //获取系统时间戳
        String method = SpdyEngine.normalizeMethod(request.getMethod());
        // The resolved IP URL is preferred; the original URL is used only when no IP URL is set.
        URL spdyUrl = request.getIpUrl();
        if (spdyUrl == null) {
            spdyUrl = request.getOrigUrl();
        }

        SpdyRequest spdyRequest = new SpdyRequest(spdyUrl, method, RequestPriority.DEFAULT_PRIORITY, request.getReadTimeout(), request.getConnectTimeout());
        // HeaderUtils.toMap merges repeated header names into one comma-joined value.
        spdyRequest.addHeaders(HeaderUtils.toMap(request.getHeaders()));
        byte[] requestBodyData = request.getRequestBody();     //用于上面的spdy请求体
        SpdyDataProvider dataProvider = new SpdyDataProvider(requestBodyData);
        try {
            // When agent.getSession returns a session, the request goes on it. When it returns
            // null, the agent submits the request and returns the session it used, with
            // sessionCallback registered for session events.
            session = agent.getSession(spdyRequest); // 获取相应的session
            if (result != null) {
                // start runs before submission, so it is recorded even if submitting throws.
                result.start(startTime, startTime);
            }
            
            if (session != null) {
                session.submitRequest(spdyRequest, dataProvider, startTime, result);
            } else {
                // 有SSL上下文时使用66，否则使用2
                int flags = null != request.getSslContext(result) ? 66 : 2;
                session = agent.submitRequest(spdyRequest, dataProvider, null, startTime, result, sessionCallback, request.getSslContext(result), flags);
            }

        } catch (Throwable e) {
            // Failures are logged, reported to AURAMonitorService and passed to
            // result.onSubmitRequestError; the task then continues, so session may still be null
            // below.
            TBSdkLog.w("ANet.AEngine", "SpdyEngine.submitRequest() error ", e);
            Map<String, String> extras = ArgsBuilder.getArgsMap("SpdyEngine.submitRequest() error.", e, request);
            AURAMonitorService.commit("Page_Net_Exception", 65114, 221, "rt", request.getHost(), extras);

            if (spdyRequest != null) {
                result.onSubmitRequestError();
            }
        }

        if (result != null) {
            // cancel needs this session to reset the stream under sessionLock.
            result.setSession(session);
        }

        SessionAliveKeeper.tryPutSession(request.getHost(), request.isSsl(), session);
        // The main session is looked up by the original URL's host, not by the IP URL.
        SpdySession mainSession = PersistentEngine.getMainStreamSession(request.getOrigUrl().getHost());
        if (mainSession != null) {
            PersistentEngine.onRequest(mainSession);
        }
        result.onTraceRequest(request.getHost(), spdyUrl, request.getHeaders(), request.getClonedRequestBody());

        // The request log, body included, is built only when logging is enabled, and any error
        // while building it is ignored.
        if (TBSdkLog.isPrintLog()) {
            try {// 写入网络请求日志
                StringBuilder requestlogmsg = new StringBuilder();
                requestlogmsg.append("**************SPDY-START*******************").append("\n");
                requestlogmsg.append("REQUEST_URL:" + spdyUrl).append("\n");
                requestlogmsg.append("REQUEST_CONNECTTIMEOUT:" + request.getConnectTimeout()).append("\n");
                requestlogmsg.append("REQUEST_READTIMEOUT:" + request.getReadTimeout()).append("\n");
                requestlogmsg.append("REQUEST_METHOD:" + method).append("\n");
                requestlogmsg.append("REQUEST_HEADER:" + HeaderUtils.toMap(request.getHeaders())).append("\n");
                requestlogmsg.append("REQUEST_BODY:" + (requestBodyData == null ? "" : new String(requestBodyData))).append("\n");
                requestlogmsg.append("REQUEST_SSLMODE:" + request.getSslMode()).append("\n");
                requestlogmsg.append("[send socket] FINISH THREAD NAME: " + Thread.currentThread().getName() + " session :" + session).append("\n");
                requestlogmsg.append("****************SPDY-END*****************");         //用于上面的请求结束保存日志
                TBSdkLog.i("ANet.AEngine", requestlogmsg.toString());
            } catch (Throwable e) {
            }
        }
    }
}
