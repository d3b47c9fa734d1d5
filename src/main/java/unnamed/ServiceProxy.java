/*
 * Moves calls to the remote IInetIO onto one worker thread. Login, logout, async requests,
 * listener registration, conversation changes and quit are each wrapped in a task and posted to
 * the WorkerHandler handler, so they run one after another in the order they were posted.
 * getEgoAccount and getLoginAccountId instead run on the caller's thread and return null when no
 * IInetIO is bound or the remote call fails.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.service.IIChannelCallback;
import com.alibaba.mobileim.channel.service.IInetIO;
import com.alibaba.mobileim.channel.service.IWXSysListener;

/**
 * 服务调用代理人
 */
public class ServiceProxy {

    static final String TAG = ServiceProxy.class.getSimpleName();
    /**
     * Created eagerly when the class loads; the constructor's call to WorkerHandler.getInstance
     * starts the worker thread at that point.
     */
    private static ServiceProxy instance = new ServiceProxy();
    private Handler handler;

    private ServiceProxy() {
        handler = WorkerHandler.getInstance().getHandler();
    }

    public static ServiceProxy getInstance() {
        return instance;
    }

    /**
     * 执行异步call
     */
    protected void asyncCall(IEgoAccount egoAccount, int requestType, byte[] data, int c, int v1,
                             int v2, int v3, IIChannelCallback callback) {
        // Null data is rejected at once on the caller's thread with ResponseFail(requestType, 0,
        // null) and is never queued.
        if (data == null) {
            if (callback != null) {
                try {
                    callback.ResponseFail(requestType, 0, data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            handler.post(new AsyncCallTask(this, c, egoAccount, requestType, data, v1, v2, v3, callback));
        }
    }

    protected void addSysListener(IWXSysListener listener, int flag) {
        // listener.hashCode() is called here, so a null listener throws on the caller's thread
        // before anything is queued.
        Logger3.d(TAG, "listener hash" + listener.hashCode());
        handler.post(new AddSysListenerTask(this, listener, flag));

    }

    /**
     * 退出账号
     */
    protected void logout(Account2 account, int flag) {
        // The cast requires an AccountState; any other Account2 implementation throws
        // ClassCastException here on the caller's thread, and the same holds for login.
        handler.post(new LogoutTask(this, (AccountState) account, flag));
    }

    /**
     * 退出当前账号
     */
    protected void logoutCurrentAccount(int flag) {
        handler.post(new LogoutCurrentAccountTask(this, flag));
    }

    public AccountState getEgoAccount(String account) {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                // Each call wraps the returned IEgoAccount in a new AccountState, so two calls
                // give two separate wrappers.
                IEgoAccount egoAccount = io.getEgoAccount(account);
                return new AccountState(egoAccount);
            }
        } catch (RemoteException e) {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        return null;
    }


    public String getLoginAccountId() {
        try {
            IInetIO io = IMChannel.getIInetIO();
            if (io != null) {
                IEgoAccount iegoAccount = io.getLoginEgoAccount();
                if (iegoAccount != null) {
                    // Reads the account id for the app id held in IMChannel.sAppId; null is
                    // returned when getLoginEgoAccount gives null.
                    String mainAccount = iegoAccount.getAccount(IMChannel.sAppId);
                    return mainAccount;
                }
            }
        } catch (RemoteException e) {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 登陆
     */
    protected void login(Account2 account, LoginParam loginParam) {
        handler.post(new LoginTask(this, (AccountState) account, loginParam));
    }

    /**
     * 退出aidl服务
     */
    public void quit(final IMChannel.a channel, final int flags) {
        // A null channel makes quit do nothing.
        if (channel != null) {
            handler.post(new QuitTask(this, channel, flags));
        }
    }

    public void setCurrentConversationId(String cid) {
        Logger3.d(TAG, "setCurrentConversationId: " + cid);
        handler.post(new SetConversationTask(this, cid));
    }
}
