/*
 * Carries one remote request from ServiceProxy.asyncCall to IInetIO.asyncCall on the worker
 * thread. When the call cannot be made, either because no IInetIO is bound or because the remote
 * call throws, the callback gets ResponseFail with the request type, 0 and the original data, so
 * these failures still reach the caller.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.service.IIChannelCallback;
import com.alibaba.mobileim.channel.service.IInetIO;

class AsyncCallTask implements Runnable {
    final ServiceProxy service;
    final int timeout;
    final IEgoAccount egoAccount;
    final int requestType;
    final byte[] data;
    final int v1;
    final int v2;
    final int v3;
    final IIChannelCallback callback;

    AsyncCallTask(ServiceProxy service,int timeout,IEgoAccount egoAccount, int requestType, byte[] data, int v1,
                  int v2, int v3, IIChannelCallback callback){
        this.service =  service;
        this.timeout = timeout;
        this.egoAccount = egoAccount;
        this.requestType = requestType;
        this.data = data;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A timeout of 0 or below is replaced by 10 before the call: -1 is sent as 10, while 5
        // passes through unchanged.
        int tempTimeout = timeout;
        if (tempTimeout <= 0) {
            tempTimeout = 10;
        }
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.asyncCall(egoAccount, requestType, data, tempTimeout, v1, v2, v3, callback);
            } else {
                if (callback != null) {
                    callback.ResponseFail(requestType, 0, data);
                }
            }
        } catch (RemoteException e) {
            Logger3.w(ServiceProxy.TAG, e);
            e.printStackTrace();
            if (callback != null) {
                // ResponseFail is itself a remote call, so a RemoteException it throws is caught
                // and only logged.
                try {
                    callback.ResponseFail(requestType, 0, data);
                } catch (RemoteException e1) {
                    Logger3.w(ServiceProxy.TAG, e1);
                }
            }
        }
    }
}
