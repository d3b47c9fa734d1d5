/*
 * Tears down the manager's window: disposes the host if present, resets state, then clears the
 * dialog, pending form, form and host references.
 */
package unnamed;

class ResetWindowTask
  implements Runnable
{
  final MiniWindowManager window;

  ResetWindowTask(MiniWindowManager manager)
  {
    this.window = manager;
  }

  @Override
  public void run()
  {
    if (this.window.host != null)
      this.window.host.dispose();
    this.window.resetState();
    this.window.dialog = null;
    this.window.pendingForm = null;
    this.window.form = null;
    this.window.host = null;
  }
}
