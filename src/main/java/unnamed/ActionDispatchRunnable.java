/*
 * Deferred runner that fires the form's on-load action events, skipped once the form has no
 * activity.
 */
package unnamed;

class ActionDispatchRunnable
  implements Runnable
{
  final BaseForm form;

  ActionDispatchRunnable(BaseForm f)
  {
    this.form = f;
  }

  public void run() {
    if (this.form.activity != null) {
      EventType2[] eventType = EventType2.getActionType(this.form.onLoadAction);
      this.form.onEvent(this, eventType);
    }
  }
}
