/*
 * Opens the persistent main stream. The request, callback and statistics are wrapped in a
 * HeartbeatSession, the socket is sent through SpdyEngine with that session as its callback, and
 * then its heartbeat is started.
 */
package unnamed;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

public class MainStreamSessionCreator extends RequestTask {

    public MainStreamSessionCreator(RequestConfig request, ParcelableObject extra, Handler handler,
            ParcelableNetworkListener listener) {
        super(request, extra, handler, listener);

    }

    public HeartbeatSession createMainSession() {
        HeartbeatSession callback = new HeartbeatSession(request, this.callback, monitor);
        SpdyEngine.sendSocket(request, callback);
        callback.startHeartBeat();
        return callback;
    }

}
