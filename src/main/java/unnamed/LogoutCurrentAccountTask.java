/*
 * Asks the current IInetIO to log out the current account with the given flag on the worker
 * thread. Any exception is caught and logged, and the closing info log is written whether or not
 * the call went through.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

class LogoutCurrentAccountTask implements Runnable {
    final ServiceProxy service;
    final int flag;

    LogoutCurrentAccountTask(ServiceProxy service, int flag) {
        this.service = service;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.logoutCurrentAccount(flag);
            } else {
                Logger3.w(ServiceProxy.TAG, "io null");
            }
        } catch (Exception e) {
            Logger3.w(ServiceProxy.TAG, e);
            e.printStackTrace();
        }
        Logger3.i(ServiceProxy.TAG, "itfpack_logoutCurrentAccount");
    }
}
