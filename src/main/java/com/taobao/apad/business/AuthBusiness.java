/*
 * Coordinates login for the app through a single shared instance. It registers with LoginManager
 * and turns that manager's success, failure, credential-needed and logout notifications into
 * AuthEvent subclasses fired through XBusiness. On success it pushes sid, ecode and user id into
 * the Mtop SDK, saves the nick, records the server time and logs the nick into the Wangxin SDK. On
 * logout it clears the Mtop session, sid, ecode and server time and logs out of Wangxin. login and
 * autoLogin decide whether the next success counts as manual, and retryAll replays the last
 * attempt.
 */
package com.taobao.apad.business;

import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.ErrorConstant;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XBusiness;
import com.veltara.framework.event.BusinessEvent;

import java.util.List;

import mtopsdk.mtop.intf.Mtop;

import unnamed.AccountUtils;
import unnamed.DefaultBaseFragment;
import unnamed.EmptyContextHolder;
import unnamed.LoginManager;
import unnamed.LoginManager2;
import unnamed.NickHistory;
import unnamed.PrivateModeHelper;
import unnamed.SearchHistoryClearer;
import unnamed.ServerTimeUtil;
import unnamed.LoginSuccessEvent;
import unnamed.LoginFailEvent;
import unnamed.StringUtils3;
import unnamed.Subscribe;
import unnamed.TaoAccount;
import unnamed.UnreadState;
import unnamed.WangxinAccount;
import unnamed.WangxinManager;

/***
 * Login Logout Business
 */
public class AuthBusiness extends XBusiness {

    public static final String LOG_TAG = "AuthBusiness";

    /**
     * Set true by login() and reset by the next success, failure, credential-needed or logout
     * notification. Its value is copied into LoginSuccessEvent so listeners can tell manual logins
     * from automatic ones.
     */
    private boolean isManualLogin = false;
    /**
     * User id of the login before the current one. It stays null until a second success, and while
     * it is null isLoginWithSameAccount answers true.
     */
    private String oldUserId = null;

    private String currUserId = null;
    private String loginServerTime;

    private static AuthBusiness me;
    private LoginManager loginManager;
    private NickHistory nicksManager;
    private String userName;
    /**
     * Kept together with userName, checkCode and checkCodeId so retryAll can repeat a manual
     * login. autoLogin nulls all four.
     */
    private String password;
    private String checkCode;
    private String checkCodeId;

    private AuthBusiness() {
        init();
        loginManager.register(this);
    }

    private void init() {
        this.loginManager = LoginManager.instance();
        this.nicksManager = NickHistory.instance();
    }

    public static AuthBusiness me() {
        if (me == null) {
            me = new AuthBusiness();
        }

        return me;
    }

    /**
     * Example: logging in as A after B gives currUserId A and oldUserId B, so the result is false.
     * A first login leaves oldUserId null and gives true.
     */
    public boolean isLoginWithSameAccount() {
        if (isLogin() == false) {
            return false;
        }

        if (oldUserId == null) {
            return true;
        }

        if (currUserId.equals(oldUserId)) {
            return true;
        } else {
            return false;
        }
    }

    @Subscribe
    public void onSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        TaoLog.Logd("AUTH", "LoginSuccessEvent in AuthBusiness");

        // With no manager or no account, no AuthEvent is fired, but the manual flag is still
        // cleared.
        if (loginManager == null) {
            isManualLogin = false;
            return;
        }

        TaoAccount account = loginManager.getAccount();
        if (account == null) {
            isManualLogin = false;
            return;
        }

        APadApplication app = APadApplication.me();

        // set sid to mtop sdk.
        Mtop mtopInstance = Mtop.instance(app);
        // Done before the event fires, so listeners that call Mtop in response already send the
        // new session.
        mtopInstance.registerSessionInfo(account.sid, account.ecode, account.userId);
        // set device id to mtop sdk.
        String appKey = app.getSettings().getAppKey();
        String deviceToken = DeviceIDManager.getInstance().getLocalDeviceID(app, appKey);
        // An empty device id is not registered, so Mtop keeps whatever id it already had.
        if (!StringUtils3.isEmpty(deviceToken)) {
            mtopInstance.registerDeviceId(deviceToken);
        }

        AuthEvent.LoginSuccessEvent event = new AuthEvent.LoginSuccessEvent();
        event.setLoginResult(loginSuccessEvent.loginResult).setBusiness(this);
        event.isManualLogin = isManualLogin;

        setSid(account.sid);
        app.getSettings().setEcode(account.ecode);

        nicksManager.saveNick(account.nickname);

        loginServerTime = ServerTimeUtil.getRemoteServerTime();

        // The ids are shifted before the event fires, so listeners that call
        // isLoginWithSameAccount see the new pair.
        oldUserId = currUserId;
        currUserId = account.userId;

        // A failing listener is only logged, so the Wangxin login and the flag reset below still
        // run.
        try {
            fireEvent(event);
        } catch (Exception e) {
            TaoLog.Loge(LOG_TAG, e.toString());
        }

        /** 为旺信SDK登录tao系账号 */
        try {
            loginWangxinSdk(account.nickname);
        } catch (Exception e) {
            TaoLog.Loge(LOG_TAG, e.toString());
        }

        isManualLogin = false;
    }

    /**
     * A failure whose ApiResult carries error data and a 41X result code becomes
     * LoginNeedManualCheckEvent, with that data as its api text. Every other failure becomes
     * LoginFailEvent.
     */
    @Subscribe
    public void onFailEvent(LoginFailEvent loginFailEvent) {
        isManualLogin = false;
        if (loginFailEvent.loginResult != null && loginFailEvent.loginResult.response != null
                && loginFailEvent.loginResult.response instanceof ApiResult) {
            ApiResult apiResult = (ApiResult) loginFailEvent.loginResult.response;
            if (StringUtils3.isEmpty(apiResult.getErrorData()) == false
                    && ErrorConstant.is41XResult(apiResult.resultCode + "")) {
                fireEvent(new AuthEvent.LoginNeedManualCheckEvent().setLoginResult(loginFailEvent.loginResult)
                        .setBusiness(this).setApiText(apiResult.getErrorData()));
                return;
            }
        }
        fireEvent(new AuthEvent.LoginFailEvent().setLoginResult(loginFailEvent.loginResult).setBusiness(this));
    }

    /**
     * Forwards this notification as LoginNeedNamePassEvent and clears the manual flag.
     */
    @Subscribe
    public void onNeedNamePassEvent(DefaultBaseFragment needNamePassEvent) {
        AuthEvent.LoginNeedNamePassEvent event = new AuthEvent.LoginNeedNamePassEvent();
        event.setBusiness(this);
        isManualLogin = false;
        fireEvent(event);
    }

    /**
     * The Mtop session, sid, ecode and server time are cleared before LoginOutEvent fires, so
     * listeners already see a logged-out state. Wangxin is logged out only after the event.
     */
    @Subscribe
    public void onLoginOutEvent(EmptyContextHolder loginOutEvent) {
        // clear mtop sdk session.
        APadApplication app = APadApplication.me();
        Mtop mtopInstance = Mtop.instance(app);
        mtopInstance.logout();

        isManualLogin = false;
        AuthEvent.LoginOutEvent event = new AuthEvent.LoginOutEvent();
        event.setBusiness(this);

        setSid(null);
        app.getSettings().setEcode(null);
        loginServerTime = null;
        fireEvent(event);
        
        logoutWangxinSdk();
    }

    public TaoAccount getTaoAccount() {
        return loginManager.getAccount();
    }

    /***
     * 用户主动进行登录.
     */
    public void login(String name, String pass, String checkCode, String checkId) {
        // Stored so retryAll can replay this exact attempt.
        userName = name;
        password = pass;
        this.checkCode = checkCode;
        this.checkCodeId = checkId;
        isManualLogin = true;
        loginManager.login(name, pass, checkCode, checkId);
    }

    /***
     * 自动登录的接口.
     */
    public void autoLogin() {
        // Without a network the method returns before it clears the stored credentials or calls
        // LoginManager, and no event is fired.
        if (!NetWork.isNetworkAvailable(APadApplication.me())) {
            TaoLog.Logw(LOG_TAG, "无网络!");
            return;
        }
        userName = null;
        password = null;
        checkCode = null;
        checkCodeId = null;
        isManualLogin = false;
        loginManager.autoLogin();
    }

    public boolean isLogin() {
        return loginManager.isLogin();
    }

    public void logout() {
        // In private mode the search history is wiped before LoginManager logs out.
        if (PrivateModeHelper.isPrivateModeOn()) {
            SearchHistoryClearer.clearSearchHistory();
        }
        loginManager.logout();
    }

    /***
     * Retries the login: with the stored credentials if a manual login was
     * made, otherwise by auto login.
     */
    @Override
    public void retryAll() {

        if (loginManager != null) {
            // userName is non-null only after login(), because autoLogin resets it.
            if (userName != null) {
                loginManager.login(userName, password, checkCode, checkCodeId);
            } else {
                loginManager.autoLogin();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        loginManager.unregister(this);

    }

    public boolean isSsoLogout() {
        return loginManager.isSsoLogout();
    }

    public boolean isSsoChange() {
        return loginManager.isSsoChange();
    }

    public void resetSsoState() {
        loginManager.resetSsoState();
    }

    public List<String> getLoginedNicks() {
        return nicksManager.getNicks();
    }

    public void deleteNick(String nick) {
        nicksManager.deleteNick(nick);
    }

    /**
     * Null before the first successful login, and null again after logout.
     */
    public String getLoginServerTime() {
        return loginServerTime;
    }

    /**
     * If Wangxin is logged into an account whose lid differs from this nick with the AccountUtils
     * prefix added, that account is logged out first. Then the account for this nick logs in,
     * unless Wangxin returns null for the nick.
     */
    private void loginWangxinSdk(String taoNick) {
        WangxinAccount currLoginAccount = WangxinManager.getInstance().getCurrentAccount();
        if (currLoginAccount != null
                && !TextUtils.equals(currLoginAccount.getLid(), AccountUtils.addCnTaobaoPrefix(taoNick))) {
            currLoginAccount.loginOut();
        }
        WangxinAccount account = WangxinManager.getInstance().getWangxinAccout(taoNick);
        if (account != null) {
            account.login();
        }
    }

    /**
     * The unread state is posted as false even when no Wangxin account was logged in.
     */
    private void logoutWangxinSdk() {
        WangxinAccount account = WangxinManager.getInstance().getCurrentAccount();
        if (account != null) {
            account.loginOut();
            WangxinManager.getInstance().clear();
        }
        APadApplication.me().postEvent(new UnreadState(false));
    }

    /**
     * Base of every event AuthBusiness fires. Each carries the LoginResult where one is available,
     * and setLoginResult returns this so calls can be chained.
     */
    public static class AuthEvent extends BusinessEvent {

        private LoginManager2.LoginResult loginResult;

        public LoginManager2.LoginResult getLoginResult() {
            return loginResult;
        }

        public AuthEvent setLoginResult(LoginManager2.LoginResult loginResult) {
            this.loginResult = loginResult;
            return this;
        }

        public static class LoginSuccessEvent extends AuthEvent {
            /**
             * Copied from AuthBusiness.isManualLogin when the success is handled, and false for
             * automatic logins.
             */
            public boolean isManualLogin = false;

        }

        public static class LoginFailEvent extends AuthEvent {
        }

        public static class LoginNeedNamePassEvent extends AuthEvent {
        }

        public static class LoginOutEvent extends AuthEvent {
        }

        public static class LoginNeedManualCheckEvent extends AuthEvent {
        }
    }

}
