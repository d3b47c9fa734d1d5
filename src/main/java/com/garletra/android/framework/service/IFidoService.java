/*
 * Defines a Binder IPC contract with one call that sends a list of strings to a service and gets
 * back an int, plus the list as the service left it. Callers obtain an IFidoService from
 * asInterface, which hands back a same-process Stub directly and otherwise wraps the Binder in
 * Proxy2 to marshal calls through Parcels. Proxy2 and Stub.onTransact must agree on transaction
 * code 1, the descriptor string and the field order: token and list in; exception status, int and
 * list out.
 */
package com.garletra.android.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IFidoService extends IInterface {
    public abstract static class Stub extends Binder implements IFidoService {

        static class Proxy2 implements IFidoService {
            private IBinder remote;

            Proxy2(IBinder mRemote) {
                remote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return "com.garletra.android.framework.service.IFidoService";
            }

            /**
             * The list is in/out: after the call, cmd is refilled in place with the strings the
             * service wrote back.
             */
            public int processXmlCommand(List<String> cmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken("com.garletra.android.framework.service.IFidoService");
                    data.writeStringList(cmd);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side reported, before the int is read.
                    reply.readException();
                    _result = reply.readInt();
                    reply.readStringList(cmd);
                } finally {
                    // Runs even when transact or readException throws, so both Parcels are always
                    // returned to the pool.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        public Stub() {
            attachInterface(this, "com.garletra.android.framework.service.IFidoService");
        }

        public static IFidoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }else{
				IInterface iinterface = obj.queryLocalInterface("com.garletra.android.framework.service.IFidoService");
				// Non-null only when attachInterface registered a local object under this
				// descriptor, meaning the call needs no marshalling.
				if (iinterface != null && iinterface instanceof IFidoService){
					return (IFidoService)iinterface;
                }else{
					return new Proxy2(obj);
				}
			}
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.garletra.android.framework.service.IFidoService");
                    return true;
                case 1: // processXmlCommand
                    // Throws SecurityException if the caller's interface token does not match this
                    // descriptor.
                    data.enforceInterface("com.garletra.android.framework.service.IFidoService");
                    List<String> _arg0;
                    _arg0 = data.createStringArrayList();
                    int _result = processXmlCommand(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Writes the list the implementation may have changed after the int, matching
                    // the proxy's read order.
                    reply.writeStringList(_arg0);
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public int processXmlCommand(List<String> cmds) throws RemoteException;
}
