/*
 * Wraps an optional inner ParcelableNetworkListener, passing response-code, data, finish and
 * redirect callbacks through to it, and leaves onDegrade to subclasses. The state byte it reports
 * is the inner listener's state with bit 8 set. That byte is fixed once, in the constructor.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import mtopsdk.common.util.TBSdkLog;

/**
 * 降级的Listener，当网络请求有失败回调的时候，判断是否需要降级
 *
 */
public abstract class DegradableListener extends ParcelableNetworkListener.Stub {
    /**
     * 用于向外部透出可降级状态的标志位
     */
    private byte stateMask = 8;

    /**
     * May be null; the forwarding methods then drop data and finish events after logging, and
     * onResponseCode and onDegradeRedirect return false.
     */
    protected ParcelableNetworkListener listener;
    /**
     * Written only in the constructor, so getListenerState always returns the value computed
     * there.
     */
    private byte listenerState;

    public DegradableListener(ParcelableNetworkListener listener) {
        this.listenerState = 0;
        this.listener = listener;
        if (listener != null) {
            try {
                // Inherits the inner listener's bits. For example, an inner state of 3 becomes 3 |
                // 8 = 11 once the mask is added below. If the remote call fails, only the mask is
                // kept.
                this.listenerState = (byte) (this.listenerState | listener.getListenerState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The mask is ORed in last so it is present even with no inner listener or a failed query.
        this.listenerState = (byte) (this.listenerState | stateMask);
    }

    //响应码回调
    @Override
    public boolean onResponseCode(int responseCode, ParcelableHeader header, ParcelableObject object) throws RemoteException {
        if (listener != null) {
            return listener.onResponseCode(responseCode, header, object);
        } else {
            return false;
        }
    }

    //数据接收回调
    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject object) throws RemoteException {
        TBSdkLog.d("ANet.DegradableListener", "[onDataReceived]" + event);
        if (listener != null) {
            listener.onDataReceived(event, object);
        }
    }

    //完成
    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject object) throws RemoteException {
        TBSdkLog.i("ANet.DegradableListener", "[onFinished]" + event);
        if (listener != null) {
            listener.onFinished(event, object);
        }
    }

    /**
     * Kept abstract so each subclass decides from the error code, host, IP and port whether to
     * degrade.
     */
    @Override
    public abstract boolean onDegrade(int errorCode, String host, String ip, int port);

    @Override
    public byte getListenerState() {
        return this.listenerState;
    }

    @Override
    public boolean onDegradeRedirect() throws RemoteException {
        if (this.listener != null) {
            return this.listener.onDegradeRedirect();
        } else {
            return false;
        }
    }

}
