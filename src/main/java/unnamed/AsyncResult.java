/*
 * Tracks one SPDY request in stream mode as a Future whose completion is signalled rather than
 * returned. cancel, doFinish, onSessionFailed and onStreamCloseCallback set done and release
 * doneLatch. retry and redirect resend the same request through SpdyEngine.sendSocket unless done
 * is already set. The data callbacks do nothing here and both get methods throw, so response data
 * reaches the caller through the callbacks; BufferedResponseResult overrides them to collect a
 * body.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

/**
 * 
 * 用来处理stream下的
 *
 */
public class AsyncResult extends SpdyRequestHandler implements Future<HttpResponse2> {

    protected volatile boolean cancelled = false;
    /**
     * Count of one: the first completion path releases any waiter, and later countDown calls on a
     * latch already at zero have no effect, so completing twice changes nothing.
     */
    protected CountDownLatch doneLatch = new CountDownLatch(1);
    protected volatile boolean done = false;

    /**
     * The statistics monitor is stored in listener, which retry and redirect read for statistic
     * data, and the data callback is stored in degradeListener.
     */
    public AsyncResult(RequestConfig request, DataCallback listener, RequestStatistics monitor) {
        super();
        this.request = request;
        this.listener = monitor;
        this.degradeListener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        TBSdkLog.i("ANet.AsyncResult", "[cancel]");

        // Only a request still running is cancelled on the wire. The flags below are set and the
        // latch is released even when done is already true, and cancel always reports true.
        if (!done) {
            super.cancelRequest(); // request cancel

            // SPDYRequest cancel
            if (streamId == 0) {
                TBSdkLog.w("ANet.AsyncResult", "还没有返回streamId,取消不了");
            } else {
                // The reset runs under sessionLock so session is read and used as one step;
                // BufferedResponseResult maps a stream close with code -2005 to status -5.
                try {
                    synchronized (sessionLock) {
                        if (session != null) {
                            session.streamReset(streamId, -2005);
                        }
                    }
                } catch (Throwable e) {
                    // A reset failure is logged and reported to AURAMonitorService, but the cancel
                    // still goes on to mark the request done.
                    TBSdkLog.w("ANet.AsyncResult", "[sydy]: mSession.streamReset() exception while do cancel.", e);
                    Map<String, String> dimensions = ArgsBuilder.getArgsMap("[sydy]: mSession.streamReset() exception while do cancel.", e, request);
                    AURAMonitorService.commit("Page_Net_Exception", 65114, 222, "rt", request.getHost(), dimensions);
                }
            }
        }

        this.done = true;
        this.cancelled = true;
        this.doneLatch.countDown();

        return true;
    }

    public HttpResponse2 get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
        // This class does not gather stream results, so both get overloads refuse blocking
        // retrieval.
        throw new ExecutionException("NOT SUPPORT", null);
    }

    public HttpResponse2 get() throws ExecutionException {
        throw new ExecutionException("NOT SUPPORT", null);
    }

    public void doFinish() {
        super.doFinish();

        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i("ANet.AsyncResult", "doFinish-time=" + (System.currentTimeMillis() - startTime));
        }
        done = true;
        doneLatch.countDown();
    }

    public void retry() {
        // A finished or cancelled request is never resent.
        if (done) { //已经完成了，不用重试了
            TBSdkLog.i("ANet.AsyncResult", "task has done,no need retry");
            return;
        }

        // The retry count is raised before the resend, and the statistic data, when present,
        // records the new count.
        super.retry();
        request.increaseRetryTime();
        SpdyEngine.sendSocket(request, this);
        if (listener.getStatisticData() != null) {
            listener.getStatisticData().retryTime = request.getCurrentRetryTimes();
        }

        TBSdkLog.i("ANet.AsyncResult", "重试当前请求:" + request.getCurrentRetryTimes());
    }

    public void redirect() {
        if (done) { //已经完成了，不用跳转了
            TBSdkLog.i("ANet.AsyncResult", "task has done,no need redirect");
            return;
        }

        // Here the redirect count is raised after the resend; the statistic data, when present,
        // then records the updated count.
        super.redirect();
        SpdyEngine.sendSocket(this.request, this);
        this.request.increaseRedirectTime();
        if (this.listener.getStatisticData() != null) {
            this.listener.getStatisticData().redirectTime = this.request.getCurrentRedirectTimes();
        }
        TBSdkLog.i("ANet.AsyncResult", "跳转当前请求:" + this.request.getCurrentRedirectTimes());
    }

    /**
     * Does nothing in stream mode; BufferedResponseResult overrides it to buffer the body.
     */
    public void onDataReceiveSize(int statusCode, int datalength, int totalLength, byte[] buffer) {
        // to do nothing
    }

    public void onDataFinished() {
        // to do nothing
    }

    public void onResponseCode(int httpResponseCode, Map<String, List<String>> headers) {
        // to do nothing
    }

    /**
     * Session failure and stream close complete the future only once; a call after done changes
     * nothing.
     */
    public void onSessionFailed(int afError) {

        if (!done) {
            done = true;
            doneLatch.countDown();
        }
    }

    public void onStreamCloseCallback(int afError) {

        if (!done) {
            done = true;
            doneLatch.countDown();
        }

    }
}
