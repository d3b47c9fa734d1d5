/*
 * Stands in front of a ParcelableFuture that can be replaced while callers are waiting, so that
 * after a resend the waiter still gets the newest request's result. The delegate and the cancel
 * flag are guarded by this object's monitor. setDelegate and refreshDelegate wake any waiting get
 * call, and refreshDelegate also cancels the new delegate if this result was already cancelled.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;

/**
 * 可替换的Future：降级重发后指向新的请求，等待者拿到降级后的结果
 */
public class FutureResult extends ParcelableFuture.Stub {

    private ParcelableFuture delegate;
    /**
     * Set by cancel and never cleared; isCancelled reports this flag, not the delegate's state.
     */
    private boolean cancelled;

    public FutureResult(ParcelableFuture delegate) {
        this.delegate = delegate;
    }

    public synchronized void setDelegate(ParcelableFuture delegate) {
        this.delegate = delegate;
        notifyAll();
    }

    /** 降级后换成新请求的Future；已取消时同时取消新请求 */
    public synchronized void refreshDelegate(ParcelableFuture delegate) {
        this.delegate = delegate;
        if (cancelled && delegate != null) {
            try {
                delegate.cancel(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        notifyAll();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) throws RemoteException {
        cancelled = true;
        return delegate != null && delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() throws RemoteException {
        return delegate != null && delegate.isDone();
    }

    @Override
    public NetworkResponse get(long timeout) throws RemoteException {
        // One absolute deadline covers every wait and delegate call in the loop, so swapping the
        // delegate never extends the total wait.
        long deadline = System.currentTimeMillis() + timeout;
        while (true) {
            ParcelableFuture current;
            synchronized (this) {
                // Waits for a setter to supply a delegate; it returns null once the deadline
                // passes or when the thread is interrupted.
                while (delegate == null) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        return null;
                    }
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
                current = delegate;
            }
            // Called outside the lock so that setters and cancel are not blocked. The delegate
            // gets at least 1 ms: with a timeout of 5000 after 4000 ms spent it gets 1000, and
            // when time is already up it still gets 1.
            NetworkResponse response = current.get(Math.max(1, deadline - System.currentTimeMillis()));
            synchronized (this) {
                // If the delegate was replaced during that call and time remains, this response is
                // dropped and the loop waits on the new delegate. Once the deadline has passed,
                // whatever came back is returned.
                if (delegate == current || System.currentTimeMillis() >= deadline) {
                    return response;
                }
            }
        }
    }
}
