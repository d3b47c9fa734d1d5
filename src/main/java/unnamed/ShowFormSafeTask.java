/*
 * Shows the form fixed at construction on the manager's host at the given position. It does
 * nothing if the host is null when the task runs, and an AppErrorException is logged and
 * swallowed.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

class ShowFormSafeTask
  implements Runnable
{
  final MiniWindowManager manager;
  final FormWindow form;
  final int position;

  ShowFormSafeTask(MiniWindowManager manager, FormWindow form, int position)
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
      return;
    }
    catch (AppErrorException e)
    {
      LogUtils.printExceptionStackTrace(e);
    }
  }
}
