/*
 * Shows the wrapped error in a one-button dialog whose only action is Exit, and falls back to a
 * generic resource message when the error carries none.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class AlertErrorTask
  implements Runnable
{
  final FormShower formShower;
  final Throwable error;

  AlertErrorTask(FormShower formShower, Throwable error)
  {
    this.formShower = formShower;
    this.error = error;
  }

  @Override
  public void run()
  {
    LogUtils.w(" MiniWindowManager alertAppError");
    Context context = GlobalContext.getContext();
    String message = this.error.getMessage();
    // A null or empty message takes the fallback path and is also reported to statistics; an error
    // with its own message is shown as is and is not reported.
    if (TextUtils.isEmpty(message))
    {
      message = ExceptionHelper.createExceptionMsg(context.getString(ResourceUtil.getStringId("mini_app_error")), 3);
      StatisticsUtils.UC_JJ_11(this.error, false);
    }
    String okText = context.getString(ResourceUtil.getStringId("msp_btn_ok"));
    this.formShower.showDialog(null, message, okText, new EventType2[] { new EventType2(EventType2.ActionKind.Exit) }, null, null);
  }
}
