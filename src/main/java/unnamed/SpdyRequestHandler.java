/*
 * Follows one SPDY request through its session and stream callbacks and turns them into statistics
 * events, retry or degrade decisions, and a single finish event. start stores the start time and
 * request id and schedules a 20-second timeout. After that, stream callbacks are dropped unless
 * their user data equals that id, and retry and redirect clear it. The finished flag is checked
 * and set under finishLock in sendFinishCallback, so the finish event goes out at most once, and
 * most handling is skipped after it is set. Body data is passed on chunk by chunk; gzip bodies are
 * first gathered and decompressed at end of stream. Subclasses supply the data, response, close
 * and failure hooks.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;
import org.apache.http.Header;

public abstract class SpdyRequestHandler implements SpdyRequestCallback, SessionEventListener, Spdycb {

    private static final String ANet_CALL_BACK = "ANet.ACallback";

    protected SpdySession session;
    protected RequestConfig request;
    protected RequestStatistics listener;
    protected DataCallback degradeListener;
    /**
     * Set from the response headers and put back to 0 by resetState.
     */
    protected long streamId = 0;
    /**
     * -1 until response headers are parsed; resetState sets 0, not -1.
     */
    protected int bodyLength = -1;


    /**
     * Taken from the response headers; when true, chunks are buffered until end of stream instead
     * of being passed on one by one.
     */
    private boolean gzipEnabled = false;
    /**
     * Guards the check and the set of finished in sendFinishCallback.
     */
    protected Object finishLock = new Object();
    /**
     * Set by sendFinishCallback, or directly when the request is handed to degrade, so later
     * callbacks skip their work.
     */
    private volatile Boolean finished = false;
    /**
     * -1 until a status or error code is stored; it goes into the finish event, and a value of 0
     * or more clears the host's degrade cache.
     */
    protected int finishCode = -1;
    public long startTime = 0;
    public Object sessionLock = new Object();
    /**
     * Scheduled by start; runs onTimeout unless response headers, stream close, session failure or
     * resetState cancel it first.
     */
    public DelayTask timeoutTask = new DelayTask(new TimeoutTask(this));
    /**
     * While null, checkRequestId rejects every stream callback.
     */
    protected Object requestId = null;
    /**
     * 0 means no chunk has been seen yet; in gzip mode it rises only once, at end of stream.
     */
    private int chunkIndex;
    private ByteArrayOutputStream tmpStream;
    /**
     * Non-null only while the trace record asks for the body; holds a copy of the delivered data.
     */
    private ByteArrayOutputStream traceStream = null;


    public synchronized void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo connectInfo) {
        TBSdkLog.i(ANet_CALL_BACK, "[spdySessionConnectCB]");
        final long t = System.currentTimeMillis();

        // Without connect info no listener events are sent; only the log line below is written.
        if (connectInfo != null) {
            listener.onConnected();
            listener.onSessionConnected(connectInfo.connectTime);
            SessionEvents2.onSessionConnect(session, request.getHost(), request.getPort());
            // On plain connections the port that worked is stored as the default for this host IP.
            if (!request.isSsl()) {
                DefaultPortCache.setDefaultPort(request.getHostIp(), request.getIntPort());
            }
        }

        if (TBSdkLog.isPrintLog()) {
            final long doT = System.currentTimeMillis();
            StringBuilder buf = new StringBuilder(100);
            // Logs time from start to this callback and time spent handling it.
            buf.append("[spdySessionConnectCB]-time=").append((t - startTime))
                    .append(";    doCallbackTime=").append((doT - t)).append(";    ");
            if (connectInfo != null) {
                buf.append("connect_time=").append(connectInfo.connectTime).append(";");
            }
            buf.append("session=").append(session);
            TBSdkLog.i(ANet_CALL_BACK, buf.toString());
        }
    }

    public synchronized void spdyPingRecvCallback(SpdySession session, long pingId, Object context) {
        TBSdkLog.i(ANet_CALL_BACK, "[spdyPingRecvCallback]");
    }


    public synchronized void spdySessionFailedError(SpdySession s, int exception, Object sessionUserData) {
        TBSdkLog.i(ANet_CALL_BACK, "[spdySessionFailedError] ERROR:" + exception);
        // The session is cleared and the timeout cancelled even when the request has already
        // finished.
        clearSession();
        timeoutTask.cancel();

        reportException(exception, request.getHost(), request.getHostIp(), request.getPort());

        if (!finished) {
            listener.onSessionClosed(exception + "");
            finishCode = -11;
            // With no network there is no retry or degrade, and the request finishes with -11.
            if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                onSessionFailed(exception);
                sendFinishCallback(finishCode);
            } else {
                RetryAction ret = chooseRetryAction(exception);

                request.writeBackStaticsState(listener.getStatisticData());

                // Degrade is tried when the action is degrade, or is retry but retrying isn't
                // allowed, and only counts if degradeListener accepts it. Example: a first failure
                // with -2011 gives retry; with retry not allowed and degrade refused, the next
                // test fails too, so the request finishes with -11.
                if ((ret == RetryAction.degrade || (ret == RetryAction.retry && !request.isAllowRetry())) && degradeListener.onDegrade(exception, request.getHost(), request.getHostIp(), request.getIntPort())) {
                    finished = true;
                    listener.onDegrade();
                } else {
                    if ((ret == RetryAction.degrade || ret == RetryAction.retry) && request.isAllowRetry()) {
                        retry();
                    } else {
                        //不重试，自然就是失败了

                        onSessionFailed(exception);

                        // Only these two errors replace -11 (with -13 or -5); any other error
                        // keeps -11.
                        if (exception == -2035) {
                            finishCode = -13;
                        } else if (exception == -2005) {
                            finishCode = -5;
                        }
                        sendFinishCallback(finishCode);
                    }
                }
            }
        }
    }

    /**
     * 异常监控
     */
    private void reportException(int exception, String host, String hostIp, String port) {
        // The report adds IP and port to the request's base arguments.
        Map<String, String> args = ArgsBuilder.getArgsMap("spdy session failed error.", null, request);
        args.put("ip", hostIp);
        args.put("port", port);
        UserTrackCommitter.commit("Page_Net_Exception", 65114, exception, "nw", host, args);
    }

    /**
     * Not synchronized itself: it hands a queued session event to the matching synchronized
     * handler, and ignores null events and other event types.
     */
    @Override
    public void onSessionCallback(SessionEvent sessionEvent) {
        TBSdkLog.i(ANet_CALL_BACK, "[onSessionCallback]");
        if (sessionEvent == null) {
            return;
        }

        if (sessionEvent.eventType == SessionEvent.EventType.SPDYPINGRECVCALLBACK) {
            this.spdyPingRecvCallback(sessionEvent.session, sessionEvent.pingId, sessionEvent.context);
        } else if (sessionEvent.eventType == SessionEvent.EventType.SPDYSESSIONCONNECTCB) {
            this.spdySessionConnectCB(sessionEvent.session, sessionEvent.connectInfo);
        } else if (sessionEvent.eventType == SessionEvent.EventType.SPDYSESSIONFAILEDERROR) {
            this.spdySessionFailedError(sessionEvent.session, sessionEvent.errorCode, sessionEvent.context);
        }
    }

    @Override
    public synchronized void spdyDataSendCallback(SpdySession s, boolean isSuccess, long streamId, int length, Object streamUserData) {
        // Acknowledgements for a stream that isn't the current request are dropped.
        if (!checkRequestId(streamUserData)) {
            return;
        }
        if (!finished) {
            listener.onPosted();
        }
    }

    @Override
    public synchronized void spdyOnStreamResponse(SpdySession s, long streamId, Map<String, List<String>> responseHeaders,
            Object streamUserData) {
        TBSdkLog.i(ANet_CALL_BACK, "spdyOnStreamResponse headers：" + responseHeaders);

        if (!checkRequestId(streamUserData)) {
            return;
        }

        // The timeout is cancelled as soon as headers arrive, even if the request has already
        // finished.
        timeoutTask.cancel();
        if (!finished) {
            // The status must be stored first because the redirect lookup below receives it.
            finishCode = ResponseParser.parseStatusCode(responseHeaders);
            boolean ret = false;

            URL url = ResponseParser.tryGetRedirectLocation(request, finishCode, responseHeaders);
            listener.onTraceResponse(finishCode, responseHeaders);
            if (url != null) {
                ret = true;
                boolean changeSchem = !url.getProtocol().equalsIgnoreCase(request.getOrigUrl().getProtocol());
                boolean degradeNow = DegradeManager.isSpdyNeedDegrade(url, StringUtil.isHttpsUrl("" + request.getOrigUrl()));
                // The request is switched to the new URL before deciding, so both branches
                // continue with the updated target.
                request.updateRequest(url);
                // The redirect stays on SPDY only when the scheme is unchanged and DegradeManager
                // doesn't ask for degrade; otherwise this handler finishes and the redirect goes
                // to degradeListener.
                if (!degradeNow && !changeSchem) {
                    // Clears the request id, so any further callbacks from the old stream are
                    // ignored.
                    redirect();
                } else {
                    finished = true;
                    request.increaseRedirectTime();
                    request.writeBackStaticsState(listener.getStatisticData());
                    degradeListener.onDegradeRedirect();
                    TBSdkLog.i(ANet_CALL_BACK, "使用http协议跳转:" + request.getCurrentRedirectTimes());
                }
            }
            if (!ret) {
                // Body length, gzip mode and stream id must be set before the listeners are told,
                // because the chunk callbacks that follow depend on them.
                bodyLength = ResponseParser.parseBodyLength(responseHeaders);
                gzipEnabled = ResponseParser.parseContentEncoding(responseHeaders);
                this.streamId = streamId;

                // Cookies are stored under the original URL, not the redirect target.
                ConnectionHelper.storeCookies(request.getOrigUrl() + "", responseHeaders);

                listener.onResponseCode(finishCode, responseHeaders);
                degradeListener.onResponseCode(finishCode, responseHeaders);
                onResponseCode(finishCode, responseHeaders);
            }
        }
    }


    @Override
    public synchronized void spdyDataChunkRecvCB(SpdySession s, boolean isEOF, long streamId, byte[] buff,
            int length, Object streamUserData) {
        if (TBSdkLog.isPrintLog()) {
            StringBuilder bufLog = new StringBuilder();
            bufLog.append("[spdyDataChunkRecvCB] : ")
                    .append("streamId=").append(streamId)
                    .append(";len=").append(length)
                    .append(";fin=").append(isEOF)
                    .append(";bGzip=").append(this.gzipEnabled)
                    .append(";index=").append(chunkIndex).append(";").append(System.getProperty("line.separator"));
            if (buff != null) {
                // Logging writes the whole chunk as text, so it costs as much as the chunk is
                // large.
                bufLog.append("data=").append(new String(buff));
            } else {
                bufLog.append("data=null");
            }
            TBSdkLog.i(ANet_CALL_BACK, bufLog.toString());
        }

        if (!checkRequestId(streamUserData)) {
            return;
        }

        if (!finished) {
            // The first accepted chunk reports first-data and, if tracing is on, opens the trace
            // copy.
            if (chunkIndex == 0) {
                listener.onDataFirstReceived();
                if (TraceUtils.isNeedTrace(listener.getTraceRecord())) {
                    traceStream = new ByteArrayOutputStream();
                }
            }
            if (this.gzipEnabled) {
                if (tmpStream == null) {
                    tmpStream = new ByteArrayOutputStream();
                }

                try {
                    // A write failure is only logged, and that chunk is left out of the buffer.
                    tmpStream.write(buff);
                } catch (IOException e) {
                    TBSdkLog.w(ANet_CALL_BACK, "tmpStream.write(out) error.", e);
                } catch (Throwable e) {
                    TBSdkLog.w(ANet_CALL_BACK, "tmpStream.write(out) error.", e);
                }

                if (isEOF) {
                    try {
                        tmpStream.flush();

                        byte[] data = tmpStream.toByteArray();
                        // If unGZip throws, buff and length keep the values of the last received
                        // chunk.
                        buff = ResponseParser.unGZip(data);
                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.i(ANet_CALL_BACK, "before:gzip:" + (data == null ? "" : new String(data)));
                            TBSdkLog.i(ANet_CALL_BACK, "after:gzip:" + (buff == null ? "" : new String(buff)));
                        }
                    } catch (IOException e) {
                        TBSdkLog.w(ANet_CALL_BACK, "tmpStream.flush() error.", e);
                    } catch (Throwable e) {
                        TBSdkLog.w(ANet_CALL_BACK, "tmpStream.flush() error.", e);
                    } finally {

                        closeTmpStream();
                    }
                    // Example: three gzip chunks adding up to 900 bytes that expand to 4000 give
                    // one callback with index 1 and length 4000.
                    if (buff != null)
                        length = buff.length;
                    chunkIndex++;
                    {
                        degradeListener.onDataReceiveSize(chunkIndex, length, bodyLength, buff);
                        onDataReceiveSize(chunkIndex, length, bodyLength, buff);
                    }
                    if (traceStream != null) {
                        try {
                            traceStream.write(buff);
                        } catch (Exception e) {
                            TBSdkLog.w(ANet_CALL_BACK, "[spdyDataChunkRecvCB]clone spdy response error.---" + e.toString());
                        }
                    }

                }
            } else {
                // Each plain chunk is passed on as it arrives, with index counting from 1.
                chunkIndex++;
                {
                    degradeListener.onDataReceiveSize(chunkIndex, length, bodyLength, buff);
                    onDataReceiveSize(chunkIndex, length, bodyLength, buff);
                }
                if (traceStream != null) {
                    try {
                        traceStream.write(buff);
                    } catch (Exception e) {
                        TBSdkLog.w(ANet_CALL_BACK, "[spdyDataChunkRecvCB]clone spdy response error.---" + e.toString());
                    }
                }
            }
            // At end of stream the trace copy goes to the listener; flush and close errors are
            // ignored.
            if (isEOF && traceStream != null) {
                try {
                    traceStream.flush();
                    listener.onTraceResponseBody(traceStream.toByteArray());
                } catch (Exception e) {
                } finally {
                    try {
                        traceStream.close();
                    } catch (Exception e) {
                    }
                }
                listener.onTrace();
                traceStream = null;
            }
        }
    }

    private void closeTmpStream() {
        // Closing a ByteArrayOutputStream has no effect; dropping the reference is what gives the
        // next gzip response an empty buffer.
        if (tmpStream != null) {
            try {
                tmpStream.close();
            } catch (Throwable e) {
                TBSdkLog.w(ANet_CALL_BACK, "tmpStream.close() error.", e);
            }

            tmpStream = null;
        }
    }


    /**
     * Only the fin flag is acted on; end of data triggers the listener and then the subclass hook.
     */
    @Override
    public synchronized void spdyDataRecvCallback(SpdySession s, boolean isFin, long streamId, int length, Object streamUserData) {
        if (!checkRequestId(streamUserData)) {
            return;
        }

        if (!finished) {

            TBSdkLog.i(ANet_CALL_BACK, "[spdyDataRecvCallback] fin:" + isFin);
            if (isFin) {
                listener.onDataFinished(this.bodyLength);
                onDataFinished();
            }
        }
    }

    /**
     * Statistics and SessionEvents2 are reported before the request id check, so they are recorded
     * for any stream that closes.
     */
    @Override
    public synchronized void spdyStreamCloseCallback(SpdySession s, long streamId, int errorCode, Object streamUserData,
            SuperviseData superviseData) {
        TBSdkLog.i(ANet_CALL_BACK, "[spdyStreamCloseCallback]: streamId=" + streamId + ";session=" + s + ";bFinish:" + finished + ";spdystatus:" + errorCode);

        listener.onStaticsDataReceived(superviseData);
        SessionEvents2.onStreamClosed(s, superviseData);

        if (!checkRequestId(streamUserData)) {
            return;
        }

        timeoutTask.cancel();
        if (!finished) {
            listener.onStreamClosed(errorCode);

            // parseSpdyStatus can also set finishCode itself, for -2005.
            RetryAction ret = parseSpdyStatus(errorCode);

            request.writeBackStaticsState(listener.getStatisticData());

            // Uses the same decision order as a session failure, with -9 as the code passed to
            // degrade.
            if ((ret == RetryAction.degrade || (ret == RetryAction.retry && !request.isAllowRetry())) && degradeListener.onDegrade(-9, request.getHost(), request.getHostIp(), request.getIntPort())) {
                TBSdkLog.i(ANet_CALL_BACK, "(要降级的||不能重试的)&&能降成功的，降级");
                finished = true;
                listener.onDegrade();
            } else {
                if ((ret == RetryAction.degrade || ret == RetryAction.retry) && request.isAllowRetry()) {
                    TBSdkLog.i(ANet_CALL_BACK, "(降级不成功||需要重试的)&&没超过重试次数，重试");
                    retry();
                } else {
                    TBSdkLog.i(ANet_CALL_BACK, "其他，发送结束消息");
                    // A close code of 0 keeps the status stored from the headers, such as 200, so
                    // a normal close finishes with the HTTP status.
                    if (errorCode == -2005) {
                        finishCode = -5;
                    } else if (errorCode != 0) {
                        finishCode = -9;
                    }

                    onStreamCloseCallback(errorCode);
                    sendFinishCallback(finishCode);
                    // The session is cleared only on this final path, not on degrade or retry.
                    clearSession();
                }
            }
        }
    }


    /**
     * Code 0 gives finsh with finishCode unchanged; the listed codes give retry on the first
     * attempt and degrade after that; -2005 gives finsh with -5; any other code gives degrade.
     * Example: -2004 with 0 retries gives retry, with 1 retry gives degrade.
     */
    private RetryAction parseSpdyStatus(int status) {
        RetryAction ret = RetryAction.finsh;

        switch (status) {
            case 0:
                break;
            case -2020:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2012:
            case -2011:
            case -2004:
                //如果第一次进destroySession或者goaway则重试，第二次进就降级
                if (request.getCurrentRetryTimes() > 0) {
                    ret = RetryAction.degrade;
                } else {
                    ret = RetryAction.retry;
                }
                break;
            case -2005:
                finishCode = -5;
                break;
            default:
                ret = RetryAction.degrade;
                break;
        }
        TBSdkLog.i(ANet_CALL_BACK, "[parseSpdyStatusCode] ret:" + ret);
        return ret;
    }

    /**
     * 根据错误码选择重试方式
     */
    private RetryAction chooseRetryAction(int errorCode) {
        // Only -2005 gives finsh; the listed codes give retry first and degrade after that, and
        // every other code, including -2030 and -2031, gives degrade.
        RetryAction ret = RetryAction.finsh;

        switch (errorCode) {
            case -2500:
            case -2050:
            case -2035:
            case -2022:
            case -2021:
            case -2020:
            case -2019:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2013:
            case -2012:
            case -2011:
            case -2010:
            case -2004:
            case -2003:
            case -2002: {
                //如果第一次进destroySession或者goaway则重试，第二次进就降级
                if (request.getCurrentRetryTimes() > 0) {
                    ret = RetryAction.degrade;
                } else {
                    ret = RetryAction.retry;
                }
                break;
            }
            case -2005: {
                ret = RetryAction.finsh;
                break;
            }
            case -2031:
            case -2030: {
                ret = RetryAction.degrade;
                break;
            }
            default: {
                ret = RetryAction.degrade;
                break;
            }
        }
        return ret;
    }


    public void setSession(SpdySession session) {
        this.session = session;
    }

    public SpdySession getSession() {
        return session;
    }

    public void retry() {
        // Here this only resets per-stream state and clears the request id.
        resetState();
    }

    public void redirect() {
        resetState();
    }


    /**
     * Finishes with whatever finishCode holds now; does nothing if already finished.
     */
    public synchronized void doFinish() {
        TBSdkLog.i(ANet_CALL_BACK, "[doFinish]");
        sendFinishCallback(finishCode);
    }

    protected synchronized void cancelRequest() {
        // Cancellation always finishes with -5, whatever finishCode holds.
        sendFinishCallback(-5);
    }

    public void start(long time, Object requestId) {
        startTime = time;
        // The id must be set before stream callbacks arrive, or checkRequestId rejects them; 20000
        // ms is the 20 seconds reported on timeout.
        setRequestId(requestId);
        listener.onStarted();
        DelayTaskQueue.sendTaskDelayed(timeoutTask, 20000L);
    }

    /**
     * 调用listener.onFinish（）函数
     */
    private void sendFinishCallback(int code) {
        TBSdkLog.i(ANet_CALL_BACK, "[sendOnFinishCallback] bFinish:" + finished);
        // The gzip buffer is released even when the request has already finished.
        closeTmpStream();

        synchronized (finishLock) {
            if (!finished) {
                DefaultFinishEvent event = new DefaultFinishEvent(code, listener.getStatisticData());

                listener.onFinish(event);
                degradeListener.onFinish(event);

                // Tests the finishCode field, not the code argument.
                if (finishCode >= 0) {
                    DegradeManager.clearDegradeCache(request.getHost());
                }
                TBSdkLog.i(ANet_CALL_BACK, "[sendOnFinishCallback] " + event);
            }
            // Set on every call, including when already true.
            finished = true;
        }
    }

    /**
     * Clears per-stream state for a retry or redirect: bodyLength becomes 0, not -1, and the gzip
     * buffer is dropped without being closed.
     */
    private void resetState() {
        streamId = 0;
        bodyLength = 0;
        chunkIndex = 0;
        gzipEnabled = false;
        tmpStream = null;
        timeoutTask.cancel();
        setRequestId(null);
    }

    public abstract void onDataFinished();

    public abstract void onResponseCode(int responseCode, Map<String, List<String>> resqHeaders);

    public abstract void onDataReceiveSize(int index, int length, int bodyLength, byte[] data);

    public abstract void onStreamCloseCallback(int spdyError);

    public abstract void onSessionFailed(int exception);


    /**
     * Not synchronized. With no network it finishes with -10. Otherwise it first offers degrade
     * with -10 and finishes with -10 only if that is refused. The degrade event is reported in
     * both cases.
     */
    void onTimeout(String reason) {
        TBSdkLog.i(ANet_CALL_BACK, "[onTimeOutException]");
        listener.onTimeoutException("20S");
        closeTmpStream();
        if (!finished) {
            if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                finishCode = -10;
                doFinish();
            } else {
                if (!degradeListener.onDegrade(-10, request.getHost(), request.getHostIp(), request.getIntPort())) {
                    finishCode = -10;
                    doFinish();
                } else {
                    finished = true;
                }
                listener.onDegrade();
                TBSdkLog.i(ANet_CALL_BACK, "请求已经完成");
            }
        }
    }

    @Override
    public void spdyRequestRecvCallback(SpdySession s, long streamId, Object streamUserData) {
    }

    /**
     * Cleared under sessionLock so readers that hold that lock see either the session or null.
     */
    private void clearSession() {
        synchronized (sessionLock) {
            session = null;
        }
    }

    public void onSubmitRequestError() {
        // A submit failure is treated at once as a timeout, after cancelling the scheduled one.
        timeoutTask.cancel();

        onTimeout("submitRequestError");
    }

    /**
     * Synchronized on this like checkRequestId, so a new id is seen by the next callback.
     */
    private synchronized void setRequestId(Object requestId) {
        this.requestId = requestId;
    }

    /**
     * False if either id is null or they differ, so callbacks that arrive before start or after a
     * reset are dropped.
     */
    private boolean checkRequestId(Object arg) {
        synchronized (this) {
            boolean ret = false;
            if (arg != null && this.requestId != null) {
                if (arg.equals(this.requestId)) {
                    ret = true;
                }
            }
            if (!ret) {
                TBSdkLog.i(ANet_CALL_BACK, "requestId not match. rId:" + arg + " requestId:" + this.requestId);
            }
            return ret;
        }
    }

    /**
     * finsh ends the request, degrade hands it to degradeListener, and retry resets state for
     * another attempt.
     */
    enum RetryAction {
        finsh, degrade, retry
    }


    /**
     * Runs only when the trace record wants data and a URL is given. A blank host falls back to
     * the URL's host, and a host that doesn't match marks the record and stops. Errors are only
     * logged.
     */
    public void onTraceRequest(String host, URL url, List<Header> headers, byte[] data) {
        TBSdkLog.d("TRACE", "SPDY onTraceRequest ---url=" + url);
        TraceRecord2 m = listener.getTraceRecord();
        if (TraceUtils.isNeedTrace(m) && url != null) {
            try {
                if (StringUtils.isBlank(host)) {
                    host = url.getHost();
                }
                if (!TraceConfig.getInstance().isMatchTraceHost(host)) {
                    m.setMatchHost(false);
                    return;
                }
                m.setUrl(url.toString());
                if (headers != null && !headers.isEmpty()) {
                    Map<String, List<String>> headerMap = new HashMap<String, List<String>>();
                    for (Header h : headers) {
                        // A header name that appears twice keeps only its last value; for example
                        // two Cookie headers leave one entry holding the second.
                        List<String> list = new ArrayList<String>();
                        list.add(h.getValue());
                        headerMap.put(h.getName(), list);
                    }
                    m.setRequestHeaders(headerMap);
                }
                if (data != null && data.length > 0) {
                    // The record keeps its own copy of the body.
                    byte[] b = new byte[data.length];
                    System.arraycopy(data, 0, b, 0, data.length);
                    m.setRequestBody(b);
                }
            } catch (Throwable e) {
                TBSdkLog.e("ANet.ACallback", "[onTraceRequest] ---" + e.toString());
            }
        }
    }
}
