/*
 * Shows the manager's current form on its host at the given position, logging any
 * AppErrorException instead of rethrowing it.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

class ShowCurrentFormTask
  implements Runnable
{
  final MiniWindowManager manager;
  final int position;

  ShowCurrentFormTask(MiniWindowManager manager, int position)
  {
    this.manager = manager;
    this.position = position;
  }

  @Override
  public void run()
  {
    try
    {
      // The host and form are read from the manager when the task runs, not when it is built.
      this.manager.host.showFrom(this.manager.form, this.position);
      return;
    }
    catch (AppErrorException e)
    {
      LogUtils.printExceptionStackTrace(e);
    }
  }
}
