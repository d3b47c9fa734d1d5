/*
 * Announces a completed service connection. Every ServiceConnectionListener gets
 * onServiceConnected, and then the channel's system listener is registered with ServiceProxy under
 * sAppId. When sAppId is 2, it also calls setWxInBound on the IInetIO.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

import java.util.Iterator;

public class ServiceConnectedNotifier
        implements Runnable
{
    final IMChannel channel;
    final IInetIO inetIO;
    
    public ServiceConnectedNotifier(IMChannel channel, IInetIO inetIO)
    {
        this.channel = channel;
        this.inetIO = inetIO;
    }
    
    public void run()
    {
        Logger3.i(IMChannel.APITAG, "notify serviceConnected appId:" + IMChannel.sAppId);
        Iterator iterator = IMChannel.sServiceListeners.iterator();
        while (iterator.hasNext())
        {
            ServiceConnectionListener listener = (ServiceConnectionListener)iterator.next();
            listener.onServiceConnected();
        }
        // Registered only after all connection listeners have been notified.
        ServiceProxy.getInstance().addSysListener(this.channel.sSysListener, IMChannel.sAppId);
        if (IMChannel.sAppId == 2) {
            try
            {
                // A failure here is logged and printed; the listeners have already been told about
                // the connection, and that is not undone.
                this.inetIO.setWxInBound();
            }
            catch (RemoteException e)
            {
                Logger3.w(IMChannel.TAG, e);
                e.printStackTrace();
            }
        }
    }
}
