/*
 * Runs a RequestConfig either blocking or non-blocking over the same path. async picks a stream or
 * buffered result holder from the listener's state, sends through SpdyEngine unless the network
 * status is NO, and wraps the Future in a ParcelableFutureResponse. sync calls async and waits on
 * that wrapper.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;

import java.util.concurrent.Future;

/**
 * 支持同步或异步方式的请求任务<br>
 * 同步调用时底层采用异步回调方式实现，并通过get方法阻塞直至获取到响应结果
 * 
 */
public class SyncAsyncRequest extends RequestTask {

    private byte flagOne = 0x01;
    private byte flagTwo = 0x02;
    private byte flagFour = 0x04;
    private byte flagEight = 0x08;
    private ParcelableNetworkListener listener;

    public SyncAsyncRequest(RequestConfig request, ParcelableObject ctx, Handler handler, ParcelableNetworkListener listener) {
        super(request, ctx, handler, listener);
        this.listener = listener;
    }

    /**
     * 以同步方式发起网络请求，阻塞调用，默认超时时间20s
     * @return
     */
    public HttpResponse2 sync() {
        NetworkResponse response = null;
        ParcelableFuture future = async();
        try {
            // Waits with a limit of 20 * 1000; any exception is printed and leaves response null.
            response = future.get(20 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 以异步方式发起请求
     * @see ParcelableFuture
     */
    public ParcelableFuture async() {
        AsyncResult asyncResult = null;
        if (hasStreamState(this.listener)) {
            asyncResult = new AsyncResult(request, callback, monitor);
        } else {
            asyncResult = new BufferedResponseResult(request, callback, monitor);
        }

        Future future;
        // With no network the request is not sent, and NoNetworkFuture reports -1 through callback
        // at once.
        if (NetworkStatus.getStatus() == NetworkStatus.Status.NO) {
            future = new NoNetworkFuture(-1, callback, monitor);
        } else {
            future = SpdyEngine.send(this.request, asyncResult);
        }

        return new ParcelableFutureResponse(future);
    }

    private boolean hasStreamState(ParcelableNetworkListener listener) {
        boolean result = false;
        if (listener != null) {
            try {
                int state = listener.getListenerState();
                // The mask is 0x07: state 4 gives 4 & 7 = 4, a stream result, while state 8 gives
                // 0, a buffered one. A RemoteException also leads to a buffered result.
                if ((state & (flagOne | flagTwo | flagFour)) > 0) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
