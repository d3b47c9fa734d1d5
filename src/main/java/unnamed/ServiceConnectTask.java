/*
 * Runs once an IInetIO is available. It introduces the caller with an empty string and attaches
 * the IInetIO to the connection. It then either reports the service connected at once, or, when
 * sAppId is not 2 and the WX service is bound, hands over to a WxInboundPoller posted on the
 * channel's handler.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IInetIO;

public class ServiceConnectTask
        implements Runnable
{
    final IMChannel.InetServiceConnection connection;
    final IInetIO inetIO;
    
    public ServiceConnectTask(IMChannel.InetServiceConnection connection, IInetIO inetIO)
    {
        this.connection = connection;
        this.inetIO = inetIO;
    }
    
    public void run()
    {
        try
        {
            // A RemoteException here is only printed; attaching and connecting still go ahead.
            this.inetIO.introduceMe("");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        // Attached before either branch, so the connection holds this IInetIO before
        // onServiceConnect or the poller runs.
        IMChannel.InetServiceConnection.attachInetIO(this.connection, this.inetIO);
        // a non-wangxin app bound to the wangxin service waits until it is inbound
        if ((IMChannel.sAppId != 2) && (IMChannel.InetServiceConnection.isWxServiceBound(this.connection))) {
            this.connection.channel.mHandler.post(new WxInboundPoller(this));
        } else {
            this.connection.channel.onServiceConnect(this.inetIO);
        }
    }
}
