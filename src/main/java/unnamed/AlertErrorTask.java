package unnamed;

import android.content.Context;
import android.text.TextUtils;

class AlertErrorTask
  implements Runnable
{
  final MiniWindowManager manager;
  final Throwable error;

  AlertErrorTask(MiniWindowManager manager, Throwable error)
  {
    this.manager = manager;
    this.error = error;
  }

  @Override
  public void run()
  {
    LogUtils.w(" MiniWindowManager alertAppError");
    Context context = ContextHolder.getInstance().getContext();
    String message = this.error.getMessage();
    // An error without a message gets the generic app-error text and is reported to statistics; an
    // error with a message is shown unchanged and not reported.
    if (TextUtils.isEmpty(message))
    {
      message = ExceptionMsgBuilder.createExceptionMsg(context.getString(ResourceUtil.getStringId("mini_app_error")), 3);
      StatisticsHelper.UC_JJ_11(this.error, false);
    }
    String okText = context.getString(ResourceUtil.getStringId("msp_btn_ok"));
    // The single OK button carries an Exit action.
    this.manager.host.showDialog(null, message, okText, new FormAction[] { new FormAction(FormAction.Type.Exit) }, null, null);
  }
}
