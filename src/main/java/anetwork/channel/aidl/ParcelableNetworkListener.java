/*
 * Binder callback for each stage of a request: response code and headers, data chunks, finish, and
 * degrade decisions. Every stage carries back the caller's ParcelableObject.
 * ParcelableNetworkListenerWrapper sets only the bits for the stages its wrapped object handles
 * and returns early for the rest.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 网络请求过程的回调
 */
public interface ParcelableNetworkListener extends IInterface {

    /** 同进程内的实现基类 */
    abstract class Stub extends Binder implements ParcelableNetworkListener {

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ParcelableNetworkListener");
        }

        public IBinder asBinder() {
            return this;
        }
    }

    void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException;

    void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException;

    boolean onResponseCode(int responseCode, ParcelableHeader header, ParcelableObject context) throws RemoteException;

    /** 回调关心的事件位：1 数据，2 结束，4 响应码，8 可降级 */
    byte getListenerState() throws RemoteException;

    boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException;

    boolean onDegradeRedirect() throws RemoteException;
}
