/*
 * Handle returned by MtopProxy.asyncApiCall that pairs the proxy with the Future of its pooled
 * task.
 */
package mtopsdk.mtop.common;

import java.util.concurrent.Future;

import mtopsdk.mtop.MtopProxy;

/**
 * 一次异步调用的标识，可取消
 */
public class ApiID {

    /**
     * Volatile because asyncApiCall sets it after submit, while cancelApiCall may read it from
     * another thread.
     */
    private volatile Future<?> future;
    private final MtopProxy mtopProxy;

    public ApiID(Future<?> future, MtopProxy mtopProxy) {
        this.future = future;
        this.mtopProxy = mtopProxy;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public MtopProxy getMtopProxy() {
        return mtopProxy;
    }

    /** 取消调用，之后不再回调 */
    public boolean cancelApiCall() {
        // Marking the proxy first makes a running task that has not yet called back skip the
        // callback. The return value reports only whether the Future was cancelled, and is false
        // when the task already finished or the Future is not set yet.
        if (mtopProxy != null) {
            mtopProxy.cancel();
        }
        return future != null && future.cancel(true);
    }

    @Override
    public String toString() {
        return "ApiID [mtopProxy=" + mtopProxy + "]";
    }
}
