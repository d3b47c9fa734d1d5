/*
 * Binder interface for an SSL callback with four operations: reading and setting an SSL mode,
 * submitting a certificate for a host type, and fetching a public key. Stub is the receiving side.
 * asInterface hands back the local object when caller and implementation share a process, and
 * otherwise a RemoteProxy that marshals each call into a Parcel and sends it with a numeric
 * transaction code. onTransact decodes those codes and dispatches to the implementation, so the
 * codes, interface token and argument order in the proxy and in onTransact must stay identical.
 */
package anetwork.channel.aidl.ssl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ParcelableSslCallback extends IInterface {
    abstract class Stub extends Binder implements ParcelableSslCallback {
        /**
         * Client-side proxy: each method writes the interface token and then the arguments in
         * order, transacts synchronously (flag 0) and reads the reply.
         */
        static class RemoteProxy implements ParcelableSslCallback {
            private IBinder remote;

            RemoteProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "anetwork.channel.aidl.ssl.ParcelableSslCallback";
            }

            public int getSslMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    // Code 1 must match the getSslMode case in onTransact.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setSslMode(int sslMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    data.writeInt(sslMode);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The certificate is written before the host type, the order in which onTransact reads
             * them back with createByteArray and readInt.
             */
            public int putCertificate(byte[] cert, int hostType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    data.writeByteArray(cert);
                    data.writeInt(hostType);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public ParcelableSslPublickey getPublicKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // A leading int flags whether a key follows: nonzero means the key's fields
                    // come next, zero means the remote returned null.
                    ParcelableSslPublickey _result = reply.readInt() != 0 ? ParcelableSslPublickey.CREATOR.createFromParcel(reply) : null;
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it for
            // same-process callers.
            attachInterface(this, "anetwork.channel.aidl.ssl.ParcelableSslCallback");
        }

        public static ParcelableSslCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A matching local interface means the binder lives in this process, so its methods
            // are called directly without marshalling.
            IInterface iin = obj.queryLocalInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
            if (iin == null || !(iin instanceof ParcelableSslCallback)) {
                return new RemoteProxy(obj);
            }
            return (ParcelableSslCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            boolean handled;
            switch (code) {
                case 1:
                    // Each case first checks the caller's interface token; a mismatch throws
                    // instead of running the method.
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    _result = getSslMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    handled = true;
                    break;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    setSslMode(data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                case 3:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    _result = putCertificate(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    handled = true;
                    break;
                case 4:
                    data.enforceInterface("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    ParcelableSslPublickey publicKey = getPublicKey();
                    reply.writeNoException();
                    // Mirrors the proxy's presence flag: 1 followed by the key's data, or 0 alone
                    // for null.
                    if (publicKey != null) {
                        reply.writeInt(1);
                        publicKey.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    handled = true;
                    break;
                // Answers the framework's descriptor query with the same string that the proxy and
                // constructor use.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ssl.ParcelableSslCallback");
                    handled = true;
                    break;
                default:
                    // Unknown codes are left to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }
            return handled;
        }
    }

    int getSslMode() throws RemoteException;

    int putCertificate(byte[] bArr, int i) throws RemoteException;

    void setSslMode(int i) throws RemoteException;

    /**
     * May return null; across binder that is carried as a zero presence flag.
     */
    ParcelableSslPublickey getPublicKey() throws RemoteException;
}
