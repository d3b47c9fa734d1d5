package unnamed;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IWXSysListener;

import java.util.Iterator;

/**
 * Remote calls arrive on a binder thread, so the listeners are invoked on that thread.
 */
public class SysListenerStub
        extends IWXSysListener.Stub
{
    final IMChannel channel;
    
    public SysListenerStub(IMChannel paramIMChannel)
    {
        this.channel = paramIMChannel;
    }
    
    public void onWXSysListener(int paramInt1, int paramInt2)
    {
        Logger3.v(IMChannel.APITAG, "onWXInfoSysListener type:" + paramInt1 + " code:" + paramInt2);
        Iterator localIterator;
        // WxApiClient's commu type is updated before the listeners hear the change.
        if (MessageConstants.SysType.net_state.getValue() == paramInt1)
        {
            WxApiClient.getInstance().setCommuType(MessageConstants.CommuType.valueOf(paramInt2));
            localIterator = IMChannel.sCommuListeners.iterator();
            while (localIterator.hasNext())
            {
                CommunityListener localCommunityListener2 = (CommunityListener)localIterator.next();
                localCommunityListener2.onCommuTypeChange(MessageConstants.CommuType.valueOf(paramInt2));
            }
        }
        else if (MessageConstants.SysType.net_strength.getValue() == paramInt1)
        {
            localIterator = IMChannel.sCommuListeners.iterator();
            while (localIterator.hasNext())
            {
                CommunityListener localCommunityListener1 = (CommunityListener)localIterator.next();
                localCommunityListener1.onCommuStrengthChange(paramInt2);
            }
        }
        else if (MessageConstants.SysType.service_state.getValue() == paramInt1)
        {
            IMChannel.getInstance().startWxService();
            IMChannel.getInstance().bindInetService(2);
        }
    }
    
    /**
     * Only account_logout reaches listeners. Login and other types, and the info string, are only
     * logged.
     */
    public void onWXInfoSysListener(int paramInt, String paramString)
    {
        Logger3.v(IMChannel.APITAG, "onWXInfoSysListener type:" + paramInt + " info:" + paramString);
        if (MessageConstants.SysType.account_login.getValue() != paramInt
                && MessageConstants.SysType.account_logout.getValue() == paramInt)
        {
            Iterator localIterator = IMChannel.sAccountListeners.iterator();
            while (localIterator.hasNext())
            {
                ((AccountStateListener)localIterator.next()).onAccountLogOut();
            }
        }
    }
    
    /**
     * Both strings go to every account listener, in the same order.
     */
    public void onWXAccountChangeListener(String paramString1, String paramString2)
    {
        Iterator localIterator = IMChannel.sAccountListeners.iterator();
        while (localIterator.hasNext())
        {
            AccountStateListener localAccountStateListener = (AccountStateListener)localIterator.next();
            localAccountStateListener.onAccountLogIn(paramString1, paramString2);
        }
    }
}
