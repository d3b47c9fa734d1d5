/*
 * Binder interface for a pending request result. Stub registers itself under the descriptor
 * string, so a same-process asInterface lookup returns this object directly, and asBinder returns
 * this object. Every method may throw RemoteException.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 异步请求的结果
 */
public interface ParcelableFuture extends IInterface {

    /** 同进程内的实现基类 */
    abstract class Stub extends Binder implements ParcelableFuture {

        public Stub() {
            attachInterface(this, "anetwork.channel.aidl.ParcelableFuture");
        }

        public IBinder asBinder() {
            return this;
        }
    }

    boolean cancel(boolean mayInterruptIfRunning) throws RemoteException;

    boolean isCancelled() throws RemoteException;

    boolean isDone() throws RemoteException;

    /** 最多等待timeout毫秒 */
    NetworkResponse get(long timeout) throws RemoteException;
}
