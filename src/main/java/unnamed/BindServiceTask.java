package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

public class BindServiceTask
        implements Runnable
{
    final IMChannel channel;
    
    public BindServiceTask(IMChannel paramIMChannel)
    {
        this.channel = paramIMChannel;
    }
    
    /**
     * A WX enable status of 0 binds the WX service. Any other status binds the local service.
     */
    public void run()
    {
        int i = IMChannel.getWXEnableStatus();
        boolean bool = false;
        if (i == 0) {
            bool = true;
        }
        this.channel.mHandler.post(new BindServiceRunnable(this, bool));
    }
}
