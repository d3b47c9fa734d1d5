/*
 * Second step posted by BindServiceTask onto the channel's handler. It binds the WX service when
 * the status check found it enabled, and the local service otherwise.
 */
package unnamed;

class BindServiceRunnable
        implements Runnable
{
    final BindServiceTask task;
    final boolean wxEnabled;
    
    BindServiceRunnable(BindServiceTask task, boolean wxEnabled)
    {
        this.task = task;
        this.wxEnabled = wxEnabled;
    }
    
    public void run()
    {
        if (this.wxEnabled)
        {
            this.task.channel.bindWxService();
            return;
        }
        this.task.channel.bindLocalService();
    }
}
