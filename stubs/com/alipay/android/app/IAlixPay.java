/*
 * Billing stand-in for the payment service's remote interface (com.alipay.android.app), which no
 * registry serves. The service is not rebuilt: a bound service answers every payment as unpaid,
 * unless the binder is an IAlixPay.Stub that a test binds itself.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

    String Pay(String orderInfo) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAlixPay {

        private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAlixPay asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAlixPay) {
                return (IAlixPay) local;
            }
            // Unlike a generated AIDL proxy, this one never transacts on the binder, and
            // registering or unregistering a callback does nothing.
            return new IAlixPay() {
                public String Pay(String orderInfo) {
                    return "resultStatus={4000};memo={};result={}";
                }

                public void registerCallback(IRemoteServiceCallback callback) {
                }

                public void unregisterCallback(IRemoteServiceCallback callback) {
                }

                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
