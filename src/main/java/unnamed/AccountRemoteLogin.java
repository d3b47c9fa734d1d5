/*
 * Adapts the app's login state to the remote-business login interface: it reports every session as
 * valid and builds a login context from the account held by LoginManager, while a login request
 * takes no action.
 */
package unnamed;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class AccountRemoteLogin implements IRemoteLogin{

    public AccountRemoteLogin() {
    }

    @Override
    public boolean isSessionValid() {
        return true;
    }

    @Override
    public LoginContext getLoginContext() {
        // A new context is built on each call, and every field reads getAccount() again, so a null
        // account throws here.
        LoginContext loginContext = new LoginContext();
        loginContext.sid = LoginManager.instance().getAccount().sid;
        loginContext.ecode = LoginManager.instance().getAccount().ecode;
        loginContext.userId = LoginManager.instance().getAccount().userId;
        loginContext.nickname = LoginManager.instance().getAccount().nickname;
        return loginContext;
    }

    @Override
    public void login(onLoginListener onLoginListener, boolean b) {
    }
}
