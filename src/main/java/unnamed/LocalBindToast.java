package unnamed;

import android.widget.Toast;

import com.alibaba.mobileim.channel.IMChannel;

public class LocalBindToast
        implements Runnable
{
    final IMChannel channel;
    
    public LocalBindToast(IMChannel paramIMChannel)
    {
        this.channel = paramIMChannel;
    }
    
    /**
     * Must run on a thread with a Looper. Duration 0 is Toast.LENGTH_SHORT.
     */
    public void run()
    {
        Toast.makeText(IMChannel.getApplication(), ((Version.AppNames)null).getName(IMChannel.sAppId) + " 绑定本地服务", Toast.LENGTH_SHORT).show();
    }
}
