/*
 * Logs one AccountState out through IInetIO. The account's switched-to-service flag is cleared
 * before the remote call, so it is cleared even if the call fails or no IInetIO exists. A
 * RemoteException is only logged, and the closing info log runs in every case.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class LogoutTask implements Runnable {
    final ServiceProxy service;
    final AccountState account;
    final int flags;
    // Taken when the logout is asked: a sign-out unbinds the channel right after asking.
    final IInetIO io = IMChannel.getIInetIO();

    LogoutTask(ServiceProxy service, AccountState account, int flags) {
        this.service = service;
        this.account = account;
        this.flags = flags;
    }

    @Override
    public void run() {
        account.setSwitchToService(false);
        try {
            if (io != null) {
                io.logout(account.asInterface(), flags);
            } else {
                Logger3.w(ServiceProxy.TAG, "io null");
            }
        } catch (RemoteException e) {
            Logger3.w(ServiceProxy.TAG, e);
            e.printStackTrace();
        }
        Logger3.i(ServiceProxy.TAG, "itfpack_logout");
    }
}
