/*
 * Adapts a java.util.concurrent Future to the ParcelableFuture binder interface. A null future
 * counts as done and cannot be cancelled. get waits at most the given milliseconds. It returns
 * null on a timeout, an interruption or a task failure, and also when the result is not a
 * NetworkResponse; exceptions are logged.
 */
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

/**
 * 把任务的Future包装为ParcelableFuture；超时、异常或没有Future时get返回null
 */
public class ParcelableFutureResponse extends ParcelableFuture.Stub {

    private final Future<?> future;

    public ParcelableFutureResponse(Future<?> future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }

    @Override
    public boolean isDone() {
        // A missing future reports done, so a caller polling isDone stops rather than waiting on
        // nothing.
        return future == null || future.isDone();
    }

    @Override
    public NetworkResponse get(long timeout) {
        if (future == null) {
            return null;
        }
        try {
            Object result = future.get(timeout, TimeUnit.MILLISECONDS);
            return result instanceof NetworkResponse ? (NetworkResponse) result : null;
        } catch (Exception e) {
            TBSdkLog.w("ANet.ParcelableFutureResponse", "[get] failed:", e);
            return null;
        }
    }
}
