/*
 * Relays network request events to a ParcelableNetworkListener, passing the caller's context
 * object with each one. Response-code, data and finish events go through dispatch, which posts to
 * the handler when one is given and otherwise runs inline. With a null listener these events are
 * dropped. Degrade queries are synchronous and bypass the handler. A RemoteException from the
 * listener is logged as a warning and not rethrown.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

/**
 * 把请求的回调转给调用方的listener，带上调用方的上下文；有handler时在handler的线程上回调
 */
public class DataCallback {

    private final ParcelableObject context;
    private final Handler handler;
    private final ParcelableNetworkListener listener;

    public DataCallback(ParcelableObject context, Handler handler, ParcelableNetworkListener listener, RequestConfig request) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * The null check runs before posting, so no task is queued when there is no listener.
     */
    private void dispatch(Runnable task) {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    /**
     * The header map is wrapped only when the task runs. With a handler, that can happen after
     * this method has returned.
     */
    public void onResponseCode(final int code, final Map<String, List<String>> header) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponseCode(code, new ParcelableHeader(code, header), context);
                } catch (RemoteException e) {
                    TBSdkLog.w("ANet.DataCallback", "onResponseCode error", e);
                }
            }
        });
    }

    public void onDataReceiveSize(int index, int size, int total, byte[] data) {
        // The progress event is built on the calling thread, before dispatch.
        final DefaultProgressEvent event = new DefaultProgressEvent(index, size, total, data);
        dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onDataReceived(event, context);
                } catch (RemoteException e) {
                    TBSdkLog.w("ANet.DataCallback", "onDataReceived error", e);
                }
            }
        });
    }

    public void onFinish(final DefaultFinishEvent event) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onFinished(event, context);
                } catch (RemoteException e) {
                    TBSdkLog.w("ANet.DataCallback", "onFinished error", e);
                }
            }
        });
    }

    /**
     * 同步询问listener是否接手降级，没有listener时不降级
     */
    public boolean onDegrade(int errorCode, String host, String ip, int port) {
        try {
            // Short-circuits to false when there is no listener. The answer is needed immediately,
            // so this call never goes through the handler.
            return listener != null && listener.onDegrade(errorCode, host, ip, port);
        } catch (RemoteException e) {
            TBSdkLog.w("ANet.DataCallback", "onDegrade error", e);
            // A failed remote call counts as not degrading.
            return false;
        }
    }

    /**
     * Runs on the calling thread, bypasses the handler and does nothing when there is no listener.
     */
    public void onDegradeRedirect() {
        try {
            if (listener != null) {
                listener.onDegradeRedirect();
            }
        } catch (RemoteException e) {
            TBSdkLog.w("ANet.DataCallback", "onDegradeRedirect error", e);
        }
    }
}
