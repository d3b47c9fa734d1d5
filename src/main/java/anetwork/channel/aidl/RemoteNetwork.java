/*
 * Binder interface for sending requests. Requests go either synchronously, returning a
 * NetworkResponse, or asynchronously, returning a ParcelableFuture with progress sent to a
 * ParcelableNetworkListener. Its other methods start a persistent link from a request and add or
 * remove listeners for its messages.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 网络请求的发送接口
 */
public interface RemoteNetwork extends IInterface {

    /** 同进程内的实现基类 */
    abstract class Stub extends Binder implements RemoteNetwork {

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.RemoteNetwork");
        }

        public IBinder asBinder() {
            return this;
        }
    }

    NetworkResponse syncSend(ParcelableRequest request) throws RemoteException;

    ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException;

    void initPersistentRequest(ParcelableRequest request) throws RemoteException;

    void registerPersistentLinkListener(ParcelableMsgListener listener, String msgType) throws RemoteException;

    void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException;
}
