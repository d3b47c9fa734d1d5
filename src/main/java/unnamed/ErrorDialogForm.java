package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class ErrorDialogForm extends BaseForm
{
  private String message;

  protected ErrorDialogForm(MiniWindowManager manager)
  {
    super(manager);
  }

  @Override
  public void parse(JsonData json)
  {
    // The generic app-error text is the default, and a "msg" field overrides it; super.parse is
    // not called.
    this.message = GlobalContext.getContext().getString(ResourceUtil.getStringId("mini_app_error"));
    if (json.has("msg"))
      this.message = json.optString("msg");
  }

  @Override
  public boolean onEvent(Object source, ActionEvent event)
  {
    // Only Exit ends the bundle, but every event is reported as handled.
    if ((event != null) && (event.getEventType().kind == FormAction.Type.Exit))
      this.bundleManager.exit();
    return true;
  }

  @Override
  public void fillForm(Activity activity, ViewGroup group)
  {
    this.activity = activity;
    ContentViewHelper.showOrHideContent(activity, 8);
    String okText = activity.getString(ResourceUtil.getStringId("msp_btn_ok"));
    this.dialogWindow.showDialog(null, this.message, okText, new FormAction[] { new FormAction(FormAction.Type.Exit) }, null, null);
  }

  @Override
  protected boolean isDismissible()
  {
    // Not dismissible: the OK button's Exit action, routed through onEvent, is what closes it.
    return false;
  }

  @Override
  protected boolean isActionVisible(FormAction action)
  {
    return false;
  }

  @Override
  protected boolean isActionHandled(FormAction action)
  {
    return false;
  }

  @Override
  public void dispose()
  {
    // Only bundleManager is cleared here.
    this.bundleManager = null;
  }

  @Override
  protected JsonData getSubmitParams()
  {
    return null;
  }
}
