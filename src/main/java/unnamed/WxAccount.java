/*
 * Represents the signed-in account and drives its login. initManager must run first: it creates
 * and wires the contact manager, the conversation manager and the message dispatcher. Neither
 * token login nor SSO login sends anything without the dispatcher. login tries the stored token,
 * falling back to SSO on a worker thread when the token is empty or token login fails. Dispatcher
 * callbacks then move loginState between 0, 1 and 2 and notify the registered listeners. The
 * account and its timestamps round-trip through one accounts row, read by the cursor constructor
 * and written by saveAccountInfo.
 */
package unnamed;

import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.taobao.android.sso.SsoManager;
import com.taobao.apad.core.APadApplication;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class WxAccount extends BaseContact implements WangxinAccount, LoginStateListener2 {
    private static final String TAG = WxAccount.class.getSimpleName();
    /**
     * onServerAddressNotify never stores an address that appears in this list.
     */
    private static final String[] SERVER_ADDRESSES = {"ims.im.hupan.com:443", "ims.im.hupan.com:80"};
    Handler mainHandler = new Handler(Looper.getMainLooper());
    AccountState wxContext;
    MessageDispatcher messageDispatcher;
    private ContactManager2 contactManager;
    private ConversationManager conversationManager;
    /**
     * These are -1 for an account built from AccountState. The cursor constructor restores saved
     * values.
     */
    private int contactTimeStamp = -1;
    private int groupTimeStamp = -1;
    private int tribeTimeStamp = -1;
    /**
     * Guards manager creation in initManager; initLock guards the separate data load.
     */
    private Object loginLock = new Object();
    private Object initLock = new Object();
    private boolean managerInited = false;
    private boolean dataInited = false;
    /**
     * This is a set, so adding the same listener twice has no effect. Listeners stay registered
     * after success or failure until removeLoginListener is called.
     */
    Set<LoginCallback4> loginListeners = new HashSet();
    private Set<LogoutCallback> logoutListeners = new HashSet();

    // 0 = not logged in, 1 = logging in, 2 = logged in
    SyncState loginState = new SyncState();

    public WxAccount(AccountState wxContext) {
        // A null state is rejected at once, since nearly every method reads it.
        if (wxContext == null) {
            throw new RuntimeException("wxContext is null");
        }
        this.wxContext = wxContext;
    }

    /**
     * Reads the columns buildContentValues writes. The token is set on both the login parameters
     * and the account state, so login() finds it and tries token login first.
     */
    public WxAccount(Cursor cursor) {
        String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        this.wxContext = IMChannel.createEgoAccount(userId);
        String token = cursor.getString(cursor.getColumnIndex("token"));
        this.wxContext.setID(userId);
        this.wxContext.getLoginParam().setToken(token);
        this.wxContext.resetToken(token);
        this.contactTimeStamp = cursor.getInt(cursor.getColumnIndex("contact_timestamp"));
        this.groupTimeStamp = cursor.getInt(cursor.getColumnIndex("group_timestamp"));
        this.tribeTimeStamp = cursor.getInt(cursor.getColumnIndex("tribe_timestamp"));
    }

    /**
     * Double-checked, so only the first call creates and wires the managers. Adding the contact
     * manager as the dispatcher's contact callback routes contact events to it.
     */
    public void initManager() {
        if (!managerInited) {
            synchronized (loginLock) {
                if (!managerInited) {
                    contactManager = new ContactManager2(this);
                    conversationManager = new ConversationManager(this, this.contactManager);
                    messageDispatcher = new MessageDispatcher(this.wxContext, IMChannel.getApplication());
                    messageDispatcher.addLoginNotify(this);
                    messageDispatcher.addMessageCallback(this.conversationManager);
                    messageDispatcher.addContactCallback(this.contactManager);
                    managerInited = true;
                }
            }
        }
    }

    /**
     * Requires initManager to have run, since it calls both managers. The flag makes the load
     * happen once per account.
     */
    private void ensureDataInitialized() {
        if (!dataInited) {
            synchronized (initLock) {
                if (!dataInited) {
                    conversationManager.initData();
                    contactManager.initData();
                    dataInited = true;
                }
            }
        }
    }

    /**
     * Replaces the account row with the current id, token and three timestamps, so a later cursor
     * constructor restores them.
     */
    public void saveAccountInfo() {

        WxDataAccess.replaceValue(IMChannel.getApplication(), AccountContract.Accounts.CONTENT_URI, "allaccounts", buildContentValues());
    }

    private ContentValues buildContentValues() {
        ContentValues val = new ContentValues();
        val.put("user_id", this.getLid());
        val.put("token", this.wxContext.getToken());
        val.put("contact_timestamp", this.contactTimeStamp);
        val.put("group_timestamp", this.groupTimeStamp);
        val.put("tribe_timestamp", this.tribeTimeStamp);
        return val;
    }

    public int getWwContactTimeStamp() {
        return this.contactTimeStamp;
    }

    public void setWwContactTimeStamp(int value) {
        this.contactTimeStamp = value;
    }

    public int getWwGroupTimeStamp() {
        return this.groupTimeStamp;
    }

    public void setWwGroupTimeStamp(int value) {
        this.groupTimeStamp = value;
    }

    /**
     * An address in SERVER_ADDRESSES, or equal to the stored one, causes no write. Any other
     * non-empty address replaces the stored value, which startTokenLogin and SsoLoginTask read on
     * their next login.
     */
    public void onServerAddressNotify(String svrAddress) {
        if (!TextUtils.isEmpty(svrAddress)) {
            boolean found = false;
            for (String addr : SERVER_ADDRESSES) {
                if (addr.equals(svrAddress)) {
                    found = true;
                    break;
                }
            }

            // only an address outside the default list is remembered
            if (!found && !svrAddress.equals(SettingsStorage.read(SettingKey.WX_SERVER_ADDRESS, ""))) {
                SettingsStorage.write(SettingKey.WX_SERVER_ADDRESS, svrAddress);
            }
        }
    }

    /**
     * A failed token login only shows a tip and retries through SSO, so listeners hear nothing
     * yet. Any other failure resets the state to 0 and reports the code to every listener.
     */
    public void onFail(int e) {
        if (this.wxContext.getLoginParam().getPwdType() == CloudConstants.PwdType.token) {
            showTip("token login fail. errcode = " + e);
            startSsoLogin();
        } else {
            synchronized (loginState) {
                loginState.state = 0;
                showTip("sso login fail. errcode = " + e);
                for (LoginCallback4 cb : loginListeners) {
                    cb.onFailed(e);
                }
                mainHandler.post(new LoginFailTip(this, e));
            }
        }

    }

    /**
     * Data is loaded before the state becomes 2 and the listeners run, so they see filled
     * managers. The contact and blacklist syncs then start with no callback, and the account row
     * is saved.
     */
    public void onLoginSuccess(String loginName, String alias) {
        showTip("wxSDK login success");
        Logger3.d(TAG, "onLoginSuccess");
        AlarmReceiver.startAwake(IMChannel.getApplication());
        this.wxContext.setInitState(CloudConstants.InitState.success);
        MessageManager.getInstance().changeOnlineStatus(this.wxContext, CloudConstants.OnlineStatus.online, 2000);
        ensureDataInitialized();
        synchronized (loginState) {
            loginState.state = 2;
            for (LoginCallback4 cb : loginListeners) {
                cb.onSuccess();
            }
        }
        this.contactManager.syncContacts(null);
        this.contactManager.syncBlackContacts(null, false);
        saveAccountInfo();
    }

    public void onVersionNotify(String currentVer, String newestVer) {

    }

    /**
     * Logout listeners are called outside the state lock, after the state is already 0.
     */
    public void onForceDisconnect(byte reason, String ver, String errmsg) {
        synchronized (loginState) {
            loginState.state = 0;
        }
        Logger3.d(TAG, "onForceDisconnect");
        this.wxContext.setInitState(CloudConstants.InitState.idle);
        for (LogoutCallback cb : logoutListeners) {
            cb.onForceDisconnect();
        }
    }

    public void onOtherPlatformLoginStateChange(int platform, int loginstate, int callstate) {

    }

    /**
     * This is the only place the state becomes 1. After it, login() starts no new attempt until
     * the state changes again.
     */
    public void onLogining() {
        synchronized (loginState) {
            loginState.state = 1;
        }
    }

    @Override
    public void onReLoginSuccess() {
        Logger3.d(TAG, "onReLoginSuccess");
        synchronized (loginState) {
            loginState.state = 2;
            for (LoginCallback4 cb : loginListeners) {
                cb.onSuccess();
            }
        }
    }

    @Override
    public void onLogout() {
        synchronized (loginState) {
            loginState.state = 0;
        }
        for (LogoutCallback cb : logoutListeners) {
            cb.onLogout();
        }
    }

    /**
     * When already logged in, every registered listener gets onSuccess, not only the new one.
     * While logging in, the new listener waits for the coming callback. From state 0, a stored
     * token selects token login; otherwise SSO is used.
     */
    public void login(LoginCallback4 onChangeListener) {
        synchronized (loginState) {
            if (onChangeListener != null) {
                this.loginListeners.add(onChangeListener);
            }

            if (loginState.state == 2) {
                for (LoginCallback4 cb : loginListeners) {
                    cb.onSuccess();
                }
                return;
            } else if (loginState.state == 1) {
                return;
            }

        }
        if (!TextUtils.isEmpty(this.wxContext.getLoginParam().getToken())) {
            startTokenLogin();
        } else {
            startSsoLogin();
        }
    }

    public void login() {
        this.login(null);
    }


    /**
     * Marks the login as token-based, so onFail can tell it apart and fall back to SSO.
     */
    private void startTokenLogin() {
        showTip("start wxSDK token login");
        this.wxContext.getLoginParam().setPwdType(CloudConstants.PwdType.token.getValue());
        String svrAddr = SettingsStorage.read(SettingKey.WX_SERVER_ADDRESS, "");
        if (messageDispatcher != null) {
            MessageManager.getInstance().login(this.wxContext, this.messageDispatcher, svrAddr);
        }
    }

    /**
     * Runs on a new thread because SsoLoginTask may sleep five seconds before retrying.
     */
    private void startSsoLogin() {
        (new Thread(new SsoLoginTask(this))).start();
    }

    /**
     * Tries the provider first, then the SSO account whose name matches a fixed label. Exceptions
     * from either source are swallowed, so the result is null or empty when neither works.
     */
    final String fetchSsoToken() {
        String ssoToken = null;
        try {
            ssoToken = SsoTokenProvider.getSsoToken(IMChannel.getApplication());
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(ssoToken)) {
            Account account = null;
            Account[] accounts = SsoManager.getAccounts(IMChannel.getApplication());
            if (accounts != null && accounts.length > 0) {
                for (Account acc : accounts) {
                    if ("淘宝主账号".equals(acc.name)) {
                        account = acc;
                        break;
                    }
                }
            }
            if (account != null) {
                try {
                    ssoToken = SsoManager.peekToken(IMChannel.getApplication(), account, "alibaba:ssotoken");
                } catch (Exception e) {
                }
            }
        }
        return ssoToken;
    }

    /**
     * Tips are shown only in debug mode. They are posted to the main thread so that worker threads
     * such as SsoLoginTask can call this.
     */
    final void showTip(final String message) {
        if (WangxinManager.debugEnabled) {
            mainHandler.post(new ShowTipTask(this, message));
        }
    }

    /**
     * The same timestamp string goes into the signed map and the parameter, so the two match.
     * Local time in milliseconds is used when the server time is empty. The LinkedHashMap keeps
     * its keys in insertion order for signing, and the app key bytes go in as extra data. A server
     * time that is not a whole number makes Long.valueOf throw NumberFormatException.
     */
    final SsoParam buildLoginParam(String ssoToken) {
        SsoParam param = new SsoParam();
        String timeStamp = ServerTimeUtil.getRemoteServerTime();
        if (TextUtils.isEmpty(timeStamp)) {
            timeStamp = System.currentTimeMillis() + "";
        }
        String imei = DeviceIdUtils.getImei(IMChannel.getApplication());
        String imsi = DeviceIdUtils.getImsi(IMChannel.getApplication());
        String dev = DeviceIdProvider2.instance().getDeviceId();
        String ttid = APadApplication.getInstance().getSettings().getTtid();
        String appKey = APadApplication.getInstance().getSettings().getAppKey();
        LinkedHashMap<String, String> signMap = new LinkedHashMap();
        signMap.put("SSO", ssoToken);
        signMap.put("DEV", dev);
        signMap.put("TIME", timeStamp);
        signMap.put("IMEI", imei);
        signMap.put("IMSI", imsi);
        DataContext dataContext = new DataContext(0, null);
        dataContext.category = 1;
        dataContext.type = 0;
        dataContext.extData = appKey.getBytes();
        String sign = new SecretUtil(IMChannel.getApplication())
                .getExternalSign(signMap, dataContext);
        param.setSsoToken(ssoToken);
        param.setAppkey(appKey);
        param.setSign(sign);
        param.setImei(imei);
        param.setImsi(imsi);
        param.setTimeStamp(Long.valueOf(timeStamp));
        param.setDeviceId(dev);
        param.setTtid(ttid);
        return param;
    }


    /**
     * Logs out through MessageManager and marks the state idle; loginState is not changed here.
     */
    public void loginOut() {
        MessageManager.getInstance().logout(wxContext);
        this.wxContext.setInitState(CloudConstants.InitState.idle);
        showTip("sdk logout");
    }

    public ConversationManager2 getConversationManager() {
        return conversationManager;
    }


    public ContactManager3 getContactManager() {
        return this.contactManager;
    }

    public AccountState getWXContext() {
        return this.wxContext;
    }

    public String getLid() {
        return this.wxContext.getID();
    }

    /**
     * Returns the short form of the account id.
     */
    public String getShowName() {
        return AccountUtils.getShortUserID(this.getLid());
    }

    /**
     * From here on, the profile accessors return fixed null, zero, false or empty values for the
     * account itself.
     */
    public String getAvatarPath() {
        return null;
    }


    public int getType() {
        return 0;
    }


    public String[] getShortPinyins() {
        return null;
    }

    public String[] getPinyins() {
        return null;
    }

    public String getFirstChar() {
        return "";
    }

    public boolean isFirstCharEnglish() {
        return false;
    }

    public long getServerTime() {
        return this.wxContext.getServerTime();
    }

    public void addLogoutListener(LogoutCallback listener) {
        logoutListeners.add(listener);
    }

    public void removeLogoutListener(LogoutCallback listener) {
        logoutListeners.remove(listener);
    }

    public boolean isCnhhupanFriend() {
        return false;
    }

    public void removeLoginListener(LoginCallback4 listener) {
        loginListeners.remove(listener);
    }


    public int getIdTag() {
        return 0;
    }


    public int getIdTribeTag(long tribeId) {
        return 0;
    }


    public int getOnlineStatus() {
        return 0;
    }


    /**
     * The setters in this part ignore their argument.
     */
    public void setIdTag(int tag) {

    }

    public void setTribeNick(String tradeName) {

    }

    public boolean isProfileExists() {
        return false;
    }


    public boolean isSeller() {
        return false;
    }

    public boolean isNeedRequestServer() {
        return false;
    }

    public long getGroupId() {
        return 0L;
    }

    public boolean isBlocked() {
        return false;
    }

    public String getTribeShowName(long tribeId) {
        return null;
    }

    @Override
    public String getPinyinOfTribeShowName(long tribeId) {
        return null;
    }

    public int getUserIdentity() {
        return 0;
    }

    @Override
    public String getTribeNick() {
        return null;
    }

    @Override
    public String getTribeNickSpell() {
        return null;
    }

    public void generalTribeNickSpell() {
    }

    @Override
    public String getUserProfileName() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public long getLastUpdateProfile() {
        return 0;
    }

    @Override
    public void setLastUpdateProfile(long lastUpdateProfile) {
    }

    public String getSignatures() {
        return null;
    }

    public String getShopUrl() {
        return null;
    }

    /**
     * Mutable holder for the login state. The object also serves as the lock that guards the state
     * and the listener loops, and its private constructor leaves WxAccount as the only class that
     * can create one.
     */
    class SyncState {
        public int state = 0;

        private SyncState() {
        }
    }
}
