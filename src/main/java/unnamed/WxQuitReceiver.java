/*
 * Broadcast receiver that unbinds the WX service when a broadcast arrives, but only if IMChannel
 * currently reports being bound to it; otherwise the broadcast is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.IMChannel;

public final class WxQuitReceiver
        extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        if (IMChannel.isBoundWXService())
        {
            Logger3.d(IMChannel.TAG, "receive wxquit & unbindWxService.");
            IMChannel.getInstance().unbindWxService();
        }
    }
}
