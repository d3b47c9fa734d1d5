package unnamed;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.anet.RedirectDegradableListener;
import anetwork.channel.degrade.FutureResult;

/**
 * spdy过程中，后续降级回来处理的listener
 */
public class DegradeRedirectListener extends RedirectDegradableListener {

    final ANetworkDelegate delegate2;
    final ParcelableRequest request;
    final FutureResult result;

    public DegradeRedirectListener(ANetworkDelegate delegate2, ParcelableNetworkListener listener, ParcelableRequest request, FutureResult result) {
        super(listener);
        this.delegate2 = delegate2;
        this.request = request;
        this.result = result;
    }

    /**
     * Resends the same request through delegate2.httpDelegate and points result at the new future, so waiters
     * get the degraded response. Returns false and does nothing when delegate2.httpDelegate is null.
     */
    @Override
    public boolean onDegradeRedirect() throws RemoteException {
        boolean doDegradeBiz = false;
        if (delegate2.httpDelegate != null) {
            ParcelableFuture degradeFuture = delegate2.httpDelegate.asyncSend(request, delegate);
            result.refreshDelegate(degradeFuture);
            doDegradeBiz = true;
        }
        return doDegradeBiz;
    }
}
