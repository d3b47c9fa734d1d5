/*
 * Network listener for a spdy request that forwards normal callbacks to the wrapped listener and,
 * when asked to degrade, passes the failure to DegradableNetworkDegate.handleDegrade. The
 * delegate, the request and the shared result are captured at construction because the degrade
 * path needs all three.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.degrade.DegradableListener;
import anetwork.channel.degrade.DegradableNetworkDegate;
import anetwork.channel.degrade.FutureResult;

/**
 * spdy请求的listener：spdy失败需要降级时，交给DegradableNetworkDegate改走http，结果仍写入同一个FutureResult
 */
public class SpdyFallbackListener extends DegradableListener {

    private final DegradableNetworkDegate degate;
    private final ParcelableRequest request;
    /**
     * The same FutureResult is handed to the degrade handler, so the caller waits on one object
     * whichever path completes it.
     */
    private final FutureResult result;

    public SpdyFallbackListener(DegradableNetworkDegate degate, ParcelableNetworkListener listener,
                                ParcelableRequest request, FutureResult result) {
        // The parent keeps the wrapped listener as the inherited listener field that onDegrade
        // passes on.
        super(listener);
        this.degate = degate;
        this.request = request;
        this.result = result;
    }

    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) {
        // Returns the handler's answer unchanged, passing the error code and address details it
        // was given.
        return DegradableNetworkDegate.handleDegrade(degate, errorCode, host, ip, port, request, listener, result);
    }
}
