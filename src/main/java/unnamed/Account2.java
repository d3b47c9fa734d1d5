package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.service.WXContextDefault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an IEgoAccount. Most getters refresh their cached field from the remote account. On
 * RemoteException they log it and return the last cached value.
 */
public class Account2
{
    private static final String TAG = Account2.class.getSimpleName();
    private static final String API_TAG = TAG + ".api";
    private boolean switchToService;
    private int initState;
    private String account;
    private String token;
    private String webToken;
    private String webTokenNew;
    private String authUrl;
    private String id;
    private IEgoAccount egoAccount;
    private CloudConstants.OnlineStatus onlineState;
    private LoginParam loginParam;
    private boolean notifyMsgWhenPCWWOnline;
    private boolean pcwwOnline;
    private long cloudGetQStatBTime;
    
    /**
     * Throws WXRuntimeException on a null account. Online state starts as online and service
     * switching starts off.
     */
    Account2(IEgoAccount paramIEgoAccount)
        throws RemoteException
    {
        this.switchToService = false;
        this.onlineState = CloudConstants.OnlineStatus.online;
        this.loginParam = new LoginParam();
        if (paramIEgoAccount == null)
        {
            throw new WXRuntimeException("IWXContext object is null.");
        }
        this.egoAccount = paramIEgoAccount;
        // Read once here. getAccount refreshes it on every call.
        this.account = paramIEgoAccount.getAccount(IMChannel.sAppId);
    }
    
    public LoginParam getLoginParam()
    {
        Logger3.v(API_TAG, "getLoginParam");
        return this.loginParam;
    }
    
    public IEgoAccount asInterface()
    {
        return this.egoAccount;
    }
    
    /**
     * Asks the remote account only after setSwitchToService(true). Otherwise, or if the remote
     * call fails, it returns the last cached value.
     */
    public CloudConstants.OnlineStatus getOnlineState()
    {
        if (isSwitchToService()) {
            try
            {
                this.onlineState = CloudConstants.OnlineStatus.valueOf(this.egoAccount.getOnlineState());
            }
            catch (RemoteException localRemoteException)
            {
                Logger3.w(TAG, localRemoteException);
                localRemoteException.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "getOnlineState:" + this.onlineState);
        return this.onlineState;
    }
    
    /**
     * The local value is set even when the remote call fails, so the two can drift apart.
     */
    public void setOnlineState(CloudConstants.OnlineStatus paramOnlineStatus)
    {
        Logger3.i(API_TAG, "setOnlineState:" + paramOnlineStatus);
        try
        {
            this.egoAccount.setOnlineState(paramOnlineStatus.getValue());
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        this.onlineState = paramOnlineStatus;
    }
    
    /**
     * Returns idle unless switched to the service. A failed remote call also gives idle.
     */
    public CloudConstants.LoginState getLoginState()
    {
        CloudConstants.LoginState localLoginState = CloudConstants.LoginState.idle;
        if (isSwitchToService()) {
            try
            {
                localLoginState = CloudConstants.LoginState.valueOf(this.egoAccount.getLoginState());
            }
            catch (RemoteException localRemoteException)
            {
                Logger3.w(TAG, localRemoteException);
                localRemoteException.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "getLoginState:" + localLoginState.getValue());
        return localLoginState;
    }
    
    /**
     * Kept locally as an int. Any value that valueOf rejects falls back to idle instead of
     * throwing.
     */
    public CloudConstants.InitState getInitState()
    {
        CloudConstants.InitState localInitState;
        try
        {
            localInitState = CloudConstants.InitState.valueOf(this.initState);
        }
        catch (Exception localException)
        {
            Logger3.w(TAG, localException);
            localException.printStackTrace();
            localInitState = CloudConstants.InitState.idle;
        }
        return localInitState;
    }
    
    public void setInitState(CloudConstants.InitState paramInitState)
    {
        this.initState = paramInitState.getValue();
    }
    
    /**
     * The remote value is passed through getLAccountOrId with the current app id before it is
     * returned.
     */
    public String getAccount()
    {
        try
        {
            this.account = this.egoAccount.getAccount(IMChannel.sAppId);
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        Logger3.d(API_TAG, "getAccount:" + this.account + " appId:" + IMChannel.sAppId);
        return AccountUtils.getLAccountOrId(this.account, IMChannel.sAppId);
    }
    
    public String getToken()
    {
        try
        {
            this.token = this.egoAccount.getLoginToken();
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        return this.token;
    }
    
    public void setWebTokenNew(String paramString)
    {
        try
        {
            this.egoAccount.setWebTokenNew(paramString);
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        this.webTokenNew = paramString;
    }
    
    public void resetToken(String paramString)
    {
        try
        {
            this.egoAccount.updateTokenAfterBindPhone(paramString);
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        this.token = paramString;
    }
    
    /**
     * Unlike the other getters, this asks for id 0 and throws WXRuntimeException when the remote
     * call fails.
     */
    public String getEgoId()
    {
        try
        {
            String str = this.egoAccount.getId(0);
            return str;
        }
        catch (RemoteException localRemoteException) {}
        throw new WXRuntimeException("RemoteException");
    }
    
    public String getID()
    {
        try
        {
            this.id = this.egoAccount.getId(IMChannel.sAppId);
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        Logger3.v(API_TAG, "getID(), id=" + this.id);
        return AccountUtils.getLAccountOrId(this.id, IMChannel.sAppId);
    }
    
    /**
     * When bound to the WX service, a cn Taobao user id is converted by tbIdToHupanId and stored
     * remotely under app id 2. The local copy still uses IMChannel.sAppId.
     */
    public void setID(String paramString)
    {
        Logger3.d(API_TAG, "setID, id=" + paramString + " appid:" + IMChannel.sAppId);
        int i = IMChannel.sAppId;
        if ((IMChannel.isBoundWXService()) && (AccountUtils.isCnTaobaoUserId(paramString)))
        {
            paramString = AccountUtils.tbIdToHupanId(paramString);
            i = 2;
        }
        try
        {
            this.egoAccount.setId(paramString, i);
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        this.id = AccountUtils.getLAccountOrId(paramString, IMChannel.sAppId);
    }
    
    public String getWebToken()
    {
        try
        {
            this.webToken = this.egoAccount.getWebToken();
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        // the token itself is kept out of the log
        Logger3.d(API_TAG, "getWebToken:" + (this.webToken != null ? "***" : null));
        return this.webToken;
    }
    
    public String getWebTokenNew()
    {
        try
        {
            this.webTokenNew = this.egoAccount.getWebTokenNew();
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        // the token itself is kept out of the log
        Logger3.d(API_TAG, "getWebToken:" + (this.webTokenNew != null ? "***" : null));
        return this.webTokenNew;
    }
    
    public String getAuthUrl()
    {
        try
        {
            this.authUrl = this.egoAccount.getAuthUrl();
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        Logger3.d(API_TAG, "getAuthUrl:" + this.authUrl);
        return this.authUrl;
    }
    
    /**
     * False unless switched to the service. A failed remote call also gives false.
     */
    public boolean isLoginSuccess()
    {
        boolean bool = false;
        if (isSwitchToService()) {
            try
            {
                if (CloudConstants.LoginState.success.getValue() == this.egoAccount.getLoginState()) {
                    bool = true;
                }
            }
            catch (RemoteException localRemoteException)
            {
                localRemoteException.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "isLoginSuccess, ret=" + bool);
        return bool;
    }
    
    /**
     * Falls back to the device clock when the remote call fails.
     */
    public long getServerTime()
    {
        long l = 0L;
        try
        {
            l = this.egoAccount.getServerTime();
        }
        catch (RemoteException localRemoteException)
        {
            localRemoteException.printStackTrace();
            l = System.currentTimeMillis();
        }
        return l;
    }
    
    /**
     * Returns the cached value on failure. It is 0 until a call has succeeded.
     */
    public long getCloudOpenTime()
    {
        try
        {
            this.cloudGetQStatBTime = this.egoAccount.getCloudGetQStatBTime();
        }
        catch (RemoteException localRemoteException)
        {
            Logger3.w(TAG, localRemoteException);
            localRemoteException.printStackTrace();
        }
        return this.cloudGetQStatBTime;
    }
    
    /**
     * Key names must match the ones in setExtraInfo. A remote or JSON failure stops at that key,
     * so a partly filled object may come back. The result is never null.
     */
    public String getExtraInfo()
    {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            localJSONObject.put("CloudExpire", this.egoAccount.getCloudExpire());
            localJSONObject.put("CloudGetQStatBtime", this.egoAccount.getCloudGetQStatBTime());
            localJSONObject.put("CloudQToken", this.egoAccount.getCloudQToken());
            localJSONObject.put("CloudState", this.egoAccount.isCloudOpened());
            localJSONObject.put("CloudToken", this.egoAccount.getCloudToken());
            localJSONObject.put("CloudTokenTime", this.egoAccount.getCloudTokenTime());
            localJSONObject.put("CloudUniqKey", this.egoAccount.getCloudUniqKey());
            localJSONObject.put("web_token_new", getWebTokenNew());
        }
        catch (RemoteException localRemoteException)
        {
            localRemoteException.printStackTrace();
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        return localJSONObject.toString();
    }
    
    /**
     * Null or empty input is ignored. Only keys that are present get applied. A parse or remote
     * failure stops at that key, and keys already applied stay applied.
     */
    public void setExtraInfo(String paramString)
    {
        if (!TextUtils.isEmpty(paramString)) {
            try
            {
                JSONObject localJSONObject = new JSONObject(paramString);
                if (localJSONObject.has("CloudExpire")) {
                    this.egoAccount.setCloudExpire(localJSONObject.getLong("CloudExpire"));
                }
                // The key spelling "CloudGetQStatBtime" must match getExtraInfo, not the setter
                // name.
                if (localJSONObject.has("CloudGetQStatBtime")) {
                    this.egoAccount.setCloudGetQStatBTime(localJSONObject.getLong("CloudGetQStatBtime"));
                }
                if (localJSONObject.has("CloudQToken")) {
                    this.egoAccount.setCloudQToken(localJSONObject.getString("CloudQToken"));
                }
                if (localJSONObject.has("CloudState")) {
                    this.egoAccount.setCloudIsOpened(localJSONObject.getBoolean("CloudState"));
                }
                if (localJSONObject.has("CloudToken")) {
                    this.egoAccount.setCloudToken(localJSONObject.getString("CloudToken"));
                }
                if (localJSONObject.has("CloudTokenTime")) {
                    this.egoAccount.setCloudTokenTime(localJSONObject.getLong("CloudTokenTime"));
                }
                if (localJSONObject.has("CloudUniqKey")) {
                    this.egoAccount.setCloudUniqKey(localJSONObject.getString("CloudUniqKey"));
                }
                if (localJSONObject.has("web_token_new")) {
                    setWebTokenNew(localJSONObject.getString("web_token_new"));
                }
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
            catch (RemoteException localRemoteException)
            {
                localRemoteException.printStackTrace();
            }
        }
    }
    
    /**
     * Gates every remote read of online and login state. It logs each time it is called.
     */
    private boolean isSwitchToService()
    {
        Logger3.i(API_TAG, "isSwitchToService :" + this.switchToService);
        return this.switchToService;
    }
    
    public void setSwitchToService(boolean paramBoolean)
    {
        Logger3.i(API_TAG, "setSwitchToService:" + paramBoolean);
        this.switchToService = paramBoolean;
    }
    
    public boolean isNotifyMsgWhenPCWWOnline()
    {
        return this.notifyMsgWhenPCWWOnline;
    }
    
    public void setNotifyMsgWhenPCWWOnline(boolean paramBoolean)
    {
        this.notifyMsgWhenPCWWOnline = paramBoolean;
    }
    
    public boolean isPCWWOnline()
    {
        return this.pcwwOnline;
    }
    
    public void setPCWWOnline(boolean paramBoolean)
    {
        this.pcwwOnline = paramBoolean;
    }
    
    /**
     * True whenever the wrapped account is anything other than a WXContextDefault.
     */
    public boolean isProxy()
    {
        return !(this.egoAccount instanceof WXContextDefault);
    }
}
