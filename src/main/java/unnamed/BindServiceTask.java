/*
 * Reads the WX enable status and posts a BindServiceRunnable to the channel's mHandler, so the
 * actual bind call runs on that handler's thread.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

public class BindServiceTask
        implements Runnable
{
    final IMChannel channel;
    
    public BindServiceTask(IMChannel channel)
    {
        this.channel = channel;
    }
    
    public void run()
    {
        int status = IMChannel.getWXEnableStatus();
        boolean wxEnabled = false;
        // Only status 0 counts as enabled; every other value leads to binding the local service.
        if (status == 0) {
            wxEnabled = true;
        }
        this.channel.mHandler.post(new BindServiceRunnable(this, wxEnabled));
    }
}
