/*
 * Runnable that shows a short toast. The toast text is the app name, looked up from sAppId through
 * Version.AppNames, followed by a fixed suffix about binding to the WX service.
 */
package unnamed;

import android.widget.Toast;

import com.alibaba.mobileim.channel.IMChannel;

public class WxBindToast
        implements Runnable
{
    final IMChannel channel;
    
    public WxBindToast(IMChannel channel)
    {
        this.channel = channel;
    }
    
    /**
     * Must run on a thread with a Looper.
     */
    public void run()
    {
        Toast.makeText(IMChannel.getApplication(), Version.AppNames.getName(IMChannel.sAppId) + " 绑定到旺信", Toast.LENGTH_SHORT).show();
    }
}
