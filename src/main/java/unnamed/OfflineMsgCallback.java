package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.MessageDispatcher;

import java.util.HashMap;
import java.util.Iterator;

public class OfflineMsgCallback
        implements ResultCallback2
{
    final MessageDispatcher dispatcher;
    
    public OfflineMsgCallback(MessageDispatcher paramMessageDispatcher)
    {
        this.dispatcher = paramMessageDispatcher;
    }
    
    /**
     * Success needs no action here.
     */
    public void onSuccess(Object[] paramArrayOfObject) {}
    
    /**
     * On error, every message listener and public listener gets an empty map flagged true, so they
     * still see the offline push end.
     */
    public void onError(int paramInt, String paramString)
    {
        Iterator localIterator1 = MessageDispatcher.getMessageListeners(this.dispatcher).iterator();
        while (localIterator1.hasNext()) {
            ((MessageListener)localIterator1.next()).onPushMessages(new HashMap(), true);
        }
        Iterator localIterator2 = MessageDispatcher.getPublicMessageListeners(this.dispatcher).iterator();
        while (localIterator2.hasNext()) {
            ((PublicMessageListener)localIterator2.next()).onPushPublicMessages(new HashMap(), true);
        }
        try
        {
            if (false) {
                throw (RemoteException)null;
            }
            // Called after all listeners. A RemoteException is only printed.
            this.dispatcher.onFinishPushOfflineMsg();
            return;
        }
        catch (RemoteException localRemoteException)
        {
            localRemoteException.printStackTrace();
        }
    }
    
    public void onProgress(int paramInt) {}
}
