/*
 * Binder stub that receives system events from the remote service and fans them out to IMChannel's
 * static listener lists. Integer events cover network type, network strength and service state.
 * String events can signal a logout, and account changes become login notifications for every
 * AccountStateListener.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IWXSysListener;

import java.util.Iterator;

public class SysListenerStub
        extends IWXSysListener.Stub
{
    final IMChannel channel;
    
    public SysListenerStub(IMChannel channel)
    {
        this.channel = channel;
    }
    
    public void onWXSysListener(int type, int code)
    {
        Logger3.v(IMChannel.APITAG, "onWXInfoSysListener type:" + type + " code:" + code);
        Iterator iterator;
        // WxApiClient's commu type is updated before the listeners hear the change.
        if (MessageConstants.SysType.net_state.getValue() == type)
        {
            WxApiClient.getInstance().setCommuType(MessageConstants.CommuType.valueOf(code));
            iterator = IMChannel.sCommuListeners.iterator();
            while (iterator.hasNext())
            {
                CommunityListener listener = (CommunityListener)iterator.next();
                // The code is converted with CommuType.valueOf again for each listener.
                listener.onCommuTypeChange(MessageConstants.CommuType.valueOf(code));
            }
        }
        else if (MessageConstants.SysType.net_strength.getValue() == type)
        {
            iterator = IMChannel.sCommuListeners.iterator();
            while (iterator.hasNext())
            {
                CommunityListener listener = (CommunityListener)iterator.next();
                // Strength events pass the raw code to each listener unchanged.
                listener.onCommuStrengthChange(code);
            }
        }
        else if (MessageConstants.SysType.service_state.getValue() == type)
        {
            // A service_state event starts the WX service and then binds with argument 2, in that
            // order; integer types other than these three are only logged.
            IMChannel.getInstance().startWxService();
            IMChannel.getInstance().bindInetService(2);
        }
    }
    
    public void onWXInfoSysListener(int type, String info)
    {
        Logger3.v(IMChannel.APITAG, "onWXInfoSysListener type:" + type + " info:" + info);
        // Only account_logout reaches the listeners; login and every other type are just logged.
        if (MessageConstants.SysType.account_login.getValue() != type
                && MessageConstants.SysType.account_logout.getValue() == type)
        {
            Iterator iterator = IMChannel.sAccountListeners.iterator();
            while (iterator.hasNext())
            {
                ((AccountStateListener)iterator.next()).onAccountLogOut();
            }
        }
    }
    
    public void onWXAccountChangeListener(String account, String password)
    {
        // Each listener receives the account and password exactly as the remote side sent them.
        Iterator iterator = IMChannel.sAccountListeners.iterator();
        while (iterator.hasNext())
        {
            AccountStateListener listener = (AccountStateListener)iterator.next();
            listener.onAccountLogIn(account, password);
        }
    }
}
