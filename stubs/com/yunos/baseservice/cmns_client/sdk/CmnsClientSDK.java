// Plain stand-in for the operating system's cloud message service (a system service, not rebuilt):
// a device without that service binds none, so no remote interface is had and no token given.
package com.yunos.baseservice.cmns_client.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CmnsClientSDK extends IInterface {
    String getDeviceToken() throws RemoteException;

    abstract class Stub extends Binder implements CmnsClientSDK {
        /**
         * Only a binder of this process that is the interface itself answers; a remote one
         * gives null.
         */
        public static CmnsClientSDK asInterface(IBinder binder) {
            return binder instanceof CmnsClientSDK ? (CmnsClientSDK) binder : null;
        }
    }
}
