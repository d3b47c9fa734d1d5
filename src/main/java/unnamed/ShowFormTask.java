/*
 * Shows a form on the manager's host when one is present, then sends an update-log-time message
 * with code 1018. Any Throwable from either step is logged, so a failed show skips the message.
 */
package unnamed;

class ShowFormTask
  implements Runnable
{
  final MiniWindowManager manager;
  final FormWindow form;
  final int position;

  ShowFormTask(MiniWindowManager manager, FormWindow form, int position)
  {
    this.manager = manager;
    this.form = form;
    this.position = position;
  }

  @Override
  public void run()
  {
    try
    {
      if (this.manager.host != null)
        this.manager.host.showFrom(this.form, this.position);
      this.manager.sendUpdateLogTimeMsg(1018);
      return;
    }
    catch (Throwable e)
    {
      LogUtils.printExceptionStackTrace(e);
    }
  }
}
