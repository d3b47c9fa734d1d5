package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class ErrorDialogForm extends BaseForm
{
  private String message;

  protected ErrorDialogForm(FormContext formContext)
  {
    super(formContext);
  }

  @Override
  public void parse(JsonObject json)
  {
    // The generic app-error text is the default, and a "msg" field overrides it; super.parse is
    // not called.
    this.message = GlobalContext.getContext().getString(ResourceUtil.getStringId("mini_app_error"));
    if (json.has("msg"))
      this.message = json.optString("msg");
  }

  @Override
  public boolean onEvent(Object source, Event event)
  {
    // Only Exit ends the trade, but every event is reported as handled.
    if ((event != null) && (event.getEventType().kind == EventType2.ActionKind.Exit))
      this.formContext.exit();
    return true;
  }

  @Override
  public void fillForm(Activity activity, ViewGroup group)
  {
    this.activity = activity;
    ContentViewHelper.showOrHideContent(activity, 8);
    String okText = activity.getString(ResourceUtil.getStringId("msp_btn_ok"));
    this.formShower.showDialog(null, this.message, okText, new EventType2[] { new EventType2(EventType2.ActionKind.Exit) }, null, null);
  }

  @Override
  protected boolean canSubmit()
  {
    // Nothing is submitted here: the OK button's Exit action, routed through onEvent, is what closes it.
    return false;
  }

  @Override
  protected boolean validateEvent(EventType2 event)
  {
    return false;
  }

  @Override
  protected boolean allowEvent(EventType2 type)
  {
    return false;
  }

  @Override
  public void dispose()
  {
    // Only formContext is cleared here.
    this.formContext = null;
  }

  @Override
  protected JsonObject getSubmitParams()
  {
    return null;
  }
}
