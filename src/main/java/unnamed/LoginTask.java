/*
 * Logs in one AccountState through IInetIO on the worker thread, marking the account as switched
 * to the service first. The login listener hears of a failure only when no IInetIO is bound (code
 * -4) or a NullPointerException occurs (code -6); a RemoteException is logged and reported as an
 * event instead.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.service.IInetIO;

class LoginTask implements Runnable {
    final ServiceProxy service;
    final AccountState account;
    final LoginParam loginParam;

    LoginTask(ServiceProxy service, AccountState account, LoginParam loginParam) {
        this.service = service;
        this.account = account;
        this.loginParam = loginParam;
    }

    @Override
    public void run() {
        account.setSwitchToService(true);
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                io.login(account.asInterface(), loginParam);
            } else {
                if (loginParam.getListener() != null) {
                    loginParam.getListener().loginFail(account.getAccount(), -4, null, null, null);
                }
            }
        } catch (RemoteException e) {
            Logger3.w(ServiceProxy.TAG, e);
            e.printStackTrace();
            TbsEventReporter.commitLoginInfoTBSEvent(loginParam.getAppId(), "WxLogin", "WXServiceProxy login RemoteException");
        } catch (NullPointerException e) {
            // Records whether the listener was told: it becomes NPE only if loginFail returns
            // normally, and stays "no listener." if that call throws, as it does when getListener
            // returns null.
            String subinfo = "no listener.";
            try {
                loginParam.getListener().loginFail(account.getAccount(), -6, null, null, null);
                subinfo = "NPE";
            } catch (Exception e1) {
            }
            TbsEventReporter.commitTBSEvent(IMChannel.getAppId(), 24215, "WxLogin", "WXServiceProxy login," + subinfo);
        }

    }
}
