/*
 * Death callback for the remote binder of an InetServiceConnection. When the binder dies, it only
 * logs, while holding the lock on the connection's channel, and changes no state.
 */
package unnamed;

import android.os.IBinder;

import com.alibaba.mobileim.channel.IMChannel;

public class BinderDeathRecipient
        implements IBinder.DeathRecipient
{
    final IMChannel.InetServiceConnection connection;
    
    public BinderDeathRecipient(IMChannel.InetServiceConnection parama)
    {
        this.connection = parama;
    }
    
    public void binderDied()
    {
        synchronized (this.connection.channel)
        {
            Logger3.d(IMChannel.TAG, "service link to death");
            return;
        }
    }
}
