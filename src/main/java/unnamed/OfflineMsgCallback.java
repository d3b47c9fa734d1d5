/*
 * Callback that, on error, gives every registered message listener and public message listener an
 * empty map together with true. It then calls onFinishPushOfflineMsg on the dispatcher; success
 * and progress do nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.MessageDispatcher;

import java.util.HashMap;
import java.util.Iterator;

public class OfflineMsgCallback
        implements ResultCallback2
{
    final MessageDispatcher dispatcher;
    
    public OfflineMsgCallback(MessageDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }
    
    public void onSuccess(Object[] result) {}
    
    public void onError(int code, String info)
    {
        // Each listener gets its own new HashMap, so one listener changing its map cannot affect
        // another.
        Iterator listeners = MessageDispatcher.getMessageListeners(this.dispatcher).iterator();
        while (listeners.hasNext()) {
            ((MessageListener)listeners.next()).onPushMessages(new HashMap(), true);
        }
        Iterator publicListeners = MessageDispatcher.getPublicMessageListeners(this.dispatcher).iterator();
        while (publicListeners.hasNext()) {
            ((PublicMessageListener)publicListeners.next()).onPushPublicMessages(new HashMap(), true);
        }
        try
        {
            if (false) {
                throw (RemoteException)null;
            }
            // Runs after both listener loops, so all listeners are told before the dispatcher
            // finishes the offline push. A RemoteException here is only printed.
            this.dispatcher.onFinishPushOfflineMsg();
            return;
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    public void onProgress(int progress) {}
}
