/*
 * Wraps a remote IEgoAccount and exposes its account values. Most getters query the remote on
 * every call and cache the answer in a field, so a RemoteException leaves the last cached value to
 * be returned. Setters push the new value to the remote first, then update the local field whether
 * or not the remote call failed. Online and login state are read from the remote only after
 * setSwitchToService(true). Until then getOnlineState returns the locally held value, and
 * getLoginState and isLoginSuccess report idle and false. Init state and the two PC-online flags
 * live only in this object; getExtraInfo and setExtraInfo move the cloud fields and the newer web
 * token through one JSON string with matching keys.
 */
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

public class Account2
{
    private static final String TAG = Account2.class.getSimpleName();
    private static final String API_TAG = TAG + ".api";
    /**
     * Gates the remote reads of online and login state; false from construction until
     * setSwitchToService changes it.
     */
    private boolean switchToService;
    /**
     * Holds the int value of an InitState; getInitState converts it back and uses idle if that
     * conversion throws.
     */
    private int initState;
    /**
     * Raw value as returned by the remote; getAccount converts it with
     * AccountUtils.getLAccountOrId before returning it.
     */
    private String account;
    private String token;
    private String webToken;
    private String webTokenNew;
    private String authUrl;
    /**
     * setID stores the converted form here, but getID overwrites it with the raw remote value on
     * each successful call.
     */
    private String id;
    private IEgoAccount egoAccount;
    private CloudConstants.OnlineStatus onlineState;
    private LoginParam loginParam;
    private boolean notifyMsgWhenPCWWOnline;
    private boolean pcwwOnline;
    /**
     * Last value read by getCloudOpenTime; stays 0 until a read succeeds and is kept when a later
     * read fails.
     */
    private long cloudGetQStatBTime;
    
    /**
     * Field defaults are assigned before the null check. The final getAccount call can throw
     * RemoteException straight out of the constructor, because the constructor declares it.
     */
    Account2(IEgoAccount egoAccount)
        throws RemoteException
    {
        this.switchToService = false;
        this.onlineState = CloudConstants.OnlineStatus.online;
        this.loginParam = new LoginParam();
        if (egoAccount == null)
        {
            throw new WXRuntimeException("IWXContext object is null.");
        }
        this.egoAccount = egoAccount;
        this.account = egoAccount.getAccount(IMChannel.sAppId);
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
    
    public CloudConstants.OnlineStatus getOnlineState()
    {
        if (isSwitchToService()) {
            try
            {
                this.onlineState = CloudConstants.OnlineStatus.valueOf(this.egoAccount.getOnlineState());
            }
            catch (RemoteException e)
            {
                Logger3.w(TAG, e);
                e.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "getOnlineState:" + this.onlineState);
        return this.onlineState;
    }
    
    public void setOnlineState(CloudConstants.OnlineStatus onlineStatus)
    {
        Logger3.i(API_TAG, "setOnlineState:" + onlineStatus);
        try
        {
            this.egoAccount.setOnlineState(onlineStatus.getValue());
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        this.onlineState = onlineStatus;
    }
    
    public CloudConstants.LoginState getLoginState()
    {
        CloudConstants.LoginState loginState = CloudConstants.LoginState.idle;
        if (isSwitchToService()) {
            try
            {
                loginState = CloudConstants.LoginState.valueOf(this.egoAccount.getLoginState());
            }
            catch (RemoteException e)
            {
                Logger3.w(TAG, e);
                e.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "getLoginState:" + loginState.getValue());
        return loginState;
    }
    
    public CloudConstants.InitState getInitState()
    {
        CloudConstants.InitState state;
        try
        {
            // Any exception from the conversion is logged, and the state falls back to idle
            // instead of propagating.
            state = CloudConstants.InitState.valueOf(this.initState);
        }
        catch (Exception e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
            state = CloudConstants.InitState.idle;
        }
        return state;
    }
    
    public void setInitState(CloudConstants.InitState state)
    {
        this.initState = state.getValue();
    }
    
    public String getAccount()
    {
        try
        {
            this.account = this.egoAccount.getAccount(IMChannel.sAppId);
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        Logger3.d(API_TAG, "getAccount:" + this.account + " appId:" + IMChannel.sAppId);
        // If the remote read failed, the value from the constructor or from an earlier call is
        // converted instead.
        return AccountUtils.getLAccountOrId(this.account, IMChannel.sAppId);
    }
    
    public String getToken()
    {
        try
        {
            // Null until a read succeeds or resetToken stores a token.
            this.token = this.egoAccount.getLoginToken();
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        return this.token;
    }
    
    public void setWebTokenNew(String webTokenNew)
    {
        try
        {
            this.egoAccount.setWebTokenNew(webTokenNew);
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        // Cached locally even when the remote update threw, so local and remote values can differ
        // afterwards.
        this.webTokenNew = webTokenNew;
    }
    
    public void resetToken(String token)
    {
        try
        {
            // The new token goes to the remote through updateTokenAfterBindPhone, and the local
            // cache is then set unconditionally.
            this.egoAccount.updateTokenAfterBindPhone(token);
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        this.token = token;
    }
    
    public String getEgoId()
    {
        try
        {
            // Asks for the id under app id 0. Unlike the other getters, a RemoteException is not
            // swallowed: it surfaces as WXRuntimeException.
            return this.egoAccount.getId(0);
        }
        catch (RemoteException e) {}
        throw new WXRuntimeException("RemoteException");
    }
    
    public String getID()
    {
        try
        {
            this.id = this.egoAccount.getId(IMChannel.sAppId);
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        Logger3.v(API_TAG, "getID(), id=" + this.id);
        return AccountUtils.getLAccountOrId(this.id, IMChannel.sAppId);
    }
    
    public void setID(String id)
    {
        Logger3.d(API_TAG, "setID, id=" + id + " appid:" + IMChannel.sAppId);
        int appId = IMChannel.sAppId;
        // When the WX service is bound and AccountUtils.isCnTaobaoUserId accepts the id, the id is
        // converted by tbIdToHupanId and written under app id 2 instead of sAppId.
        if ((IMChannel.isBoundWXService()) && (AccountUtils.isCnTaobaoUserId(id)))
        {
            id = AccountUtils.tbIdToHupanId(id);
            appId = 2;
        }
        try
        {
            this.egoAccount.setId(id, appId);
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        // The local copy is always converted with sAppId, even when the remote write used app id
        // 2.
        this.id = AccountUtils.getLAccountOrId(id, IMChannel.sAppId);
    }
    
    public String getWebToken()
    {
        try
        {
            this.webToken = this.egoAccount.getWebToken();
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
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
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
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
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        Logger3.d(API_TAG, "getAuthUrl:" + this.authUrl);
        return this.authUrl;
    }
    
    public boolean isLoginSuccess()
    {
        boolean loginSuccess = false;
        if (isSwitchToService()) {
            try
            {
                // True only when switched to the service and the remote login state equals the
                // success value; a remote failure gives false.
                if (CloudConstants.LoginState.success.getValue() == this.egoAccount.getLoginState()) {
                    loginSuccess = true;
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        Logger3.i(API_TAG, "isLoginSuccess, ret=" + loginSuccess);
        return loginSuccess;
    }
    
    public long getServerTime()
    {
        long serverTime = 0L;
        try
        {
            serverTime = this.egoAccount.getServerTime();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            // On failure the device clock is returned, so callers cannot tell a server time from a
            // local one.
            serverTime = System.currentTimeMillis();
        }
        return serverTime;
    }
    
    public long getCloudOpenTime()
    {
        try
        {
            // Reads the same remote value that getExtraInfo stores under the "CloudGetQStatBtime"
            // key.
            this.cloudGetQStatBTime = this.egoAccount.getCloudGetQStatBTime();
        }
        catch (RemoteException e)
        {
            Logger3.w(TAG, e);
            e.printStackTrace();
        }
        return this.cloudGetQStatBTime;
    }
    
    public String getExtraInfo()
    {
        // Keys are added in order, and an exception stops the filling. For example, if
        // getCloudToken throws, the result holds only CloudExpire, CloudGetQStatBtime, CloudQToken
        // and CloudState. A null value passed to JSONObject.put leaves that key out.
        JSONObject json = new JSONObject();
        try
        {
            json.put("CloudExpire", this.egoAccount.getCloudExpire());
            json.put("CloudGetQStatBtime", this.egoAccount.getCloudGetQStatBTime());
            json.put("CloudQToken", this.egoAccount.getCloudQToken());
            json.put("CloudState", this.egoAccount.isCloudOpened());
            json.put("CloudToken", this.egoAccount.getCloudToken());
            json.put("CloudTokenTime", this.egoAccount.getCloudTokenTime());
            json.put("CloudUniqKey", this.egoAccount.getCloudUniqKey());
            // Goes through getWebTokenNew, so the local webTokenNew cache is refreshed as a side
            // effect.
            json.put("web_token_new", getWebTokenNew());
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
    
    public void setExtraInfo(String extraInfo)
    {
        // Null or empty input changes nothing. Only keys present in the JSON are applied, so a
        // partial object updates just those fields. A parse or remote failure stops at the key
        // where it happens, leaving earlier keys applied.
        if (!TextUtils.isEmpty(extraInfo)) {
            try
            {
                JSONObject json = new JSONObject(extraInfo);
                if (json.has("CloudExpire")) {
                    this.egoAccount.setCloudExpire(json.getLong("CloudExpire"));
                }
                if (json.has("CloudGetQStatBtime")) {
                    this.egoAccount.setCloudGetQStatBTime(json.getLong("CloudGetQStatBtime"));
                }
                if (json.has("CloudQToken")) {
                    this.egoAccount.setCloudQToken(json.getString("CloudQToken"));
                }
                if (json.has("CloudState")) {
                    this.egoAccount.setCloudIsOpened(json.getBoolean("CloudState"));
                }
                if (json.has("CloudToken")) {
                    this.egoAccount.setCloudToken(json.getString("CloudToken"));
                }
                if (json.has("CloudTokenTime")) {
                    this.egoAccount.setCloudTokenTime(json.getLong("CloudTokenTime"));
                }
                if (json.has("CloudUniqKey")) {
                    this.egoAccount.setCloudUniqKey(json.getString("CloudUniqKey"));
                }
                if (json.has("web_token_new")) {
                    // Routed through setWebTokenNew so that the local cache is updated along with
                    // the remote value.
                    setWebTokenNew(json.getString("web_token_new"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private boolean isSwitchToService()
    {
        Logger3.i(API_TAG, "isSwitchToService :" + this.switchToService);
        return this.switchToService;
    }
    
    public void setSwitchToService(boolean switchToService)
    {
        Logger3.i(API_TAG, "setSwitchToService:" + switchToService);
        this.switchToService = switchToService;
    }
    
    public boolean isNotifyMsgWhenPCWWOnline()
    {
        return this.notifyMsgWhenPCWWOnline;
    }
    
    public void setNotifyMsgWhenPCWWOnline(boolean notifyMsgWhenPCWWOnline)
    {
        this.notifyMsgWhenPCWWOnline = notifyMsgWhenPCWWOnline;
    }
    
    public boolean isPCWWOnline()
    {
        return this.pcwwOnline;
    }
    
    public void setPCWWOnline(boolean pcwwOnline)
    {
        this.pcwwOnline = pcwwOnline;
    }
    
    public boolean isProxy()
    {
        // True for any IEgoAccount other than a WXContextDefault instance.
        return !(this.egoAccount instanceof WXContextDefault);
    }
}
