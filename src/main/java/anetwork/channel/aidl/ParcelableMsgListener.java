/*
 * Binder callback for messages on a persistent link. It is added for one message type through
 * RemoteNetwork.registerPersistentLinkListener and removed with unRegisterPersistentLinkListener.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 长链消息的回调
 */
public interface ParcelableMsgListener extends IInterface {

    /** 同进程内的实现基类 */
    abstract class Stub extends Binder implements ParcelableMsgListener {

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ParcelableMsgListener");
        }

        public IBinder asBinder() {
            return this;
        }
    }

    void onMsg(String msg) throws RemoteException;

    boolean equalListener(ParcelableMsgListener listener) throws RemoteException;
}
