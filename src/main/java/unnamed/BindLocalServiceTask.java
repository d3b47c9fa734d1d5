/*
 * Runnable that asks its IMChannel to bind the local service on whatever thread runs it.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

public class BindLocalServiceTask
        implements Runnable
{
    final IMChannel channel;
    
    public BindLocalServiceTask(IMChannel channel)
    {
        this.channel = channel;
    }
    
    public void run()
    {
        this.channel.bindLocalService();
    }
}
