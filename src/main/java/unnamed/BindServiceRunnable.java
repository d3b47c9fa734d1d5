package unnamed;

class BindServiceRunnable
        implements Runnable
{
    final BindServiceTask outer;
    final boolean wxEnabled;
    
    BindServiceRunnable(BindServiceTask task, boolean wxEnabled)
    {
        this.outer = task;
        this.wxEnabled = wxEnabled;
    }
    
    /**
     * Runs on the channel handler's thread. True binds the WX service, false binds the local
     * service.
     */
    public void run()
    {
        if (this.wxEnabled)
        {
            this.outer.channel.bindWxService();
            return;
        }
        this.outer.channel.bindLocalService();
    }
}
