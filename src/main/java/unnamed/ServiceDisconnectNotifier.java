/*
 * Tells every registered ServiceConnectionListener that the service disconnected, passing 1 to
 * each. The log line is written once per listener, so with no listeners nothing is logged.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.Iterator;

public class ServiceDisconnectNotifier
        implements Runnable
{
    final IMChannel.InetServiceConnection connection;
    
    public ServiceDisconnectNotifier(IMChannel.InetServiceConnection parama)
    {
        this.connection = parama;
    }
    
    public void run()
    {
        Iterator iterator = IMChannel.sServiceListeners.iterator();
        while (iterator.hasNext())
        {
            ServiceConnectionListener listener = (ServiceConnectionListener)iterator.next();
            Logger3.i(IMChannel.APITAG, "onServiceDisconnected appId:" + IMChannel.sAppId);
            listener.onServiceDisConnected(1);
        }
    }
}
