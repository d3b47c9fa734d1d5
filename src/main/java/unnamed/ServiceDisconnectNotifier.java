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
    
    /**
     * Every service listener gets code 1. Nothing is logged when there are no listeners.
     */
    public void run()
    {
        Iterator localIterator = IMChannel.sServiceListeners.iterator();
        while (localIterator.hasNext())
        {
            ServiceConnectionListener localServiceConnectionListener = (ServiceConnectionListener)localIterator.next();
            Logger3.i(IMChannel.APITAG, "onServiceDisconnected appId:" + IMChannel.sAppId);
            localServiceConnectionListener.onServiceDisConnected(1);
        }
    }
}
