/*
 * Binder interface that is asked for a URL when a persistent link reconnects; ParcelableRequest
 * gets one by wrapping the request's retry callback.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 长链重连时提供新的地址
 */
public interface ParcelablePersistentRetryHandler extends IInterface {

    /** 同进程内的实现基类 */
    abstract class Stub extends Binder implements ParcelablePersistentRetryHandler {

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ParcelablePersistentRetryHandler");
        }

        public IBinder asBinder() {
            return this;
        }
    }

    String getRetryUrl() throws RemoteException;
}
