/*
 * Wraps the listener of an http request made after spdy failed. If that request also ends with a
 * negative http code, the degrade record for its host is cleared. The result is then always passed
 * on to the wrapped listener, and this listener never asks to degrade again.
 */
package unnamed;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.degrade.DegradableListener;
import anetwork.channel.degrade.DegradableNetworkDegate;

/**
 * spdy降级后http请求的listener：http也失败时，说明不是spdy的问题，撤销该host的降级记录，下次仍走spdy
 */
public class HttpFallbackListener extends DegradableListener {

    /**
     * The host whose degrade record is cleared on failure; it is separate from the host parameter
     * of onDegrade.
     */
    private final String host;

    public HttpFallbackListener(DegradableNetworkDegate degate, ParcelableNetworkListener listener, String host) {
        super(listener);
        this.host = host;
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject object) throws RemoteException {
        // A negative code is the failure case; a null event skips the clearing but is still passed
        // on below.
        if (event != null && event.getHttpCode() < 0) {
            DegradeManager.clearDegradeCache(host);
        }
        super.onFinished(event, object);
    }

    /**
     * 已是http，不再降级
     */
    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) {
        return false;
    }
}
