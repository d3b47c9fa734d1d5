/*
 * Polls on the channel's handler until the IInetIO held by its ServiceConnectTask reports inbound,
 * then calls onServiceConnect. The retry count belongs to this instance. The first check runs when
 * the poller is posted, so giving up happens on the 21st check, after about 10 seconds of delays,
 * with a call to onBindServiceUnAvail.
 */
package unnamed;

class WxInboundPoller
        implements Runnable
{
    final ServiceConnectTask task;
    int retries;
    
    WxInboundPoller(ServiceConnectTask task)
    {
        this.task = task;
        this.retries = 0;
    }
    
    public void run()
    {
        if (!this.task.connection.channel.isWxInbound(this.task.inetIO))
        {
            // retry every 500 ms, at most 20 times
            if (this.retries < 20)
            {
                this.task.connection.channel.mHandler.postDelayed(this, 500L);
                this.retries += 1;
                return;
            }
            this.task.connection.channel.onBindServiceUnAvail();
            return;
        }
        this.task.connection.channel.onServiceConnect(this.task.inetIO);
    }
}
