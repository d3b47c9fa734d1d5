/*
 * Adds nothing to Account2 beyond this constructor, which passes the remote account through and
 * declares RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.service.IEgoAccount;

/**
 * 通道服务中一个登录账号的本地代理，状态取值见 CloudConstants
 */
public class AccountState extends Account2 {

    public AccountState(IEgoAccount egoAccount) throws RemoteException {
        super(egoAccount);
    }
}
