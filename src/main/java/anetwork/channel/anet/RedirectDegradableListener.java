/*
 * Binder-side network listener that passes finish, data, response-code and degrade events to a
 * wrapped ParcelableNetworkListener, returning false or doing nothing when there is none. It
 * reports a listener state built once in the constructor from the wrapped listener's state bits
 * combined with its own default bits.
 */
package anetwork.channel.anet;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import mtopsdk.common.util.TBSdkLog;

public abstract class RedirectDegradableListener extends ParcelableNetworkListener.Stub {

    protected ParcelableNetworkListener delegate;
    /**
     * Bits always ORed into listenerState.
     */
    private byte defaultState = 8;
    private byte listenerState = 0;

    public RedirectDegradableListener(ParcelableNetworkListener listener) {
        this.delegate = listener;
        if (listener != null) {
            try {
                // A RemoteException here is printed and leaves only the default bits to be added
                // below.
                this.listenerState |= listener.getListenerState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // For example, a delegate state of 1 gives 1 | 8 = 9, and a failed or missing delegate
        // gives 8.
        this.listenerState |= this.defaultState;
    }

    @Override
    public void onFinished(DefaultFinishEvent finishEvent, ParcelableObject context) throws RemoteException {
        TBSdkLog.i("ANet.RedirectDegradableListener", "[onFinished]" + finishEvent);
        if (this.delegate != null) {
            this.delegate.onFinished(finishEvent, context);
        }
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d("ANet.RedirectDegradableListener", "[onDataReceived]" + event);
        if (this.delegate != null) {
            this.delegate.onDataReceived(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int i, ParcelableHeader parcelableHeader, ParcelableObject parcelableObject) throws RemoteException {
        if (this.delegate != null) {
            return this.delegate.onResponseCode(i, parcelableHeader, parcelableObject);
        }
        return false;
    }

    @Override
    public byte getListenerState() {
        // Fixed at construction, so later changes in the delegate's state are not reflected.
        return this.listenerState;
    }

    @Override
    public boolean onDegrade(int localCode, String originDomain, String targetDomain, int statusCode) throws RemoteException {
        if (this.delegate != null) {
            return this.delegate.onDegrade(localCode, originDomain, targetDomain, statusCode);
        }
        return false;
    }
}
