/*
 * Adapts a message listener to the binder-side ParcelableMsgListener interface, forwarding each
 * incoming message to the wrapped listener until release() drops it. The lock serialises onMsg and
 * release, so a message already being delivered finishes before the listener is cleared, and any
 * message arriving after release is ignored.
 */
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.ParcelableMsgListener;

import mtopsdk.common.util.TBSdkLog;

import unnamed.NetworkCallback;

public class ParcelableMsgListenerWrapper extends ParcelableMsgListener.Stub {

    private Boolean active = false;
    private NetworkCallback.MessageListener listener;
    /**
     * Guards the listener field for both onMsg and release.
     */
    private Object lock = new Object();

    public ParcelableMsgListenerWrapper(NetworkCallback.MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMsg(String msg) {
        synchronized (lock) {
            if (this.listener != null) {
                this.listener.onMsg(msg);
            }
        }

    }

    public void release() {
        synchronized (lock) {
            if (this.listener != null) {
                this.listener = null;
            }
        }
    }

    /**
     * Two wrappers match when they are the same class and wrap equal listeners, or when both wrap
     * null, as after both were released; the listener fields are read here without taking the
     * lock.
     */
    @Override
    public boolean equalListener(ParcelableMsgListener newListener) {
        if (this == newListener)
            return true;
        if (newListener == null) {
            return false;
        }
        if (this.getClass() != newListener.getClass()) {
            return false;
        }
        ParcelableMsgListenerWrapper wrapper = (ParcelableMsgListenerWrapper) newListener;
        TBSdkLog.e("ANet.ParcelableMsgListenerWrapper", "listener:" + this.listener + " " + wrapper.listener);
        if (this.listener == null) {
            {
                if (wrapper.listener != null) {
                    return false;
                }
            }
        } else if (!this.listener.equals(wrapper.listener)) {
            return false;
        }
        return true;
    }

}
