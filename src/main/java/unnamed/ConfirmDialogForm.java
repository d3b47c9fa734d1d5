/*
 * Builds a confirm dialog from the "form" object of the parsed JSON. parse reads the title,
 * content and button list, and fires the onload event when one is given. fillForm then picks a
 * dialog call by button count and hands it to the form shower. Submission and event validation
 * always pass, and no submit parameters are produced.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDialogForm extends BaseForm
{
  private String title;
  private String content;
  private List<ButtonInfo> buttons = new ArrayList<>();

  protected ConfirmDialogForm(FormContext formContext)
  {
    super(formContext);
  }

  @Override
  public void parse(JsonObject json)
    throws AppErrorException
  {
    super.parse(json);
    JsonObject formJson = json.optJSONObject("form");
    if (formJson != null)
    {
      ApiRequest2 onload = ApiRequest2.parse(formJson, "onload");
      if (onload != null)
        onEvent(this, EventType2.getActionType(onload));
      this.title = formJson.optString("title");
      this.content = formJson.optString("content");
      JsonArray buttonArray = formJson.optJSONArray("button");
      if (buttonArray != null)
      {
        // The parsed list replaces the default empty one only when a "button" array exists.
        // Entries without "text" are skipped, so the list can end up shorter than the array.
        int i = buttonArray.length();
        this.buttons = new ArrayList<>(i);
        for (int j = 0; j < i; j++)
        {
          JsonObject buttonJson = buttonArray.optJSONObject(j);
          ButtonInfo button = new ButtonInfo();
          if (buttonJson.has("text"))
          {
            button.text = buttonJson.optString("text");
            if (buttonJson.has("action"))
              button.actions = EventType2.getActionType(ApiRequest2.parse(buttonJson, "action"));
            // A button's role comes from its "content" key. For array entries in the order cancel,
            // other, confirm, the list grows as [cancel], then [cancel, other], then [confirm,
            // cancel, other].
            String type = buttonJson.optString("content");
            // the confirm button is placed first, all others keep their order
            if (TextUtils.equals(type, "confirm"))
              this.buttons.add(0, button);
            else if (TextUtils.equals(type, "cancel"))
              this.buttons.add(button);
            else
              this.buttons.add(button);
          }
        }
      }
    }
  }

  @Override
  public void fillForm(Activity activity, ViewGroup group)
  {
    this.activity = activity;
    if (TextUtils.isEmpty(this.content))
      this.content = " ";
    FormWindowData currentWindow = this.formContext.getFrameStack().peekFrame();
    // Content is hidden only when the current window is not full-screen.
    if ((currentWindow != null) && (!currentWindow.isFullScreen()))
      ContentViewHelper.showOrHideContent(activity, 4, this);
    // With one button, the second label is empty and its actions are null. With two buttons, they
    // map in list order, so a confirm button always comes first. Zero, three or more buttons go to
    // the list overload.
    if (this.buttons.size() == 1)
    {
      ButtonInfo onlyButton = this.buttons.get(0);
      this.formShower.showDialog(this.title, this.content, onlyButton.text, onlyButton.actions, "", null);
    }
    else if (this.buttons.size() == 2)
    {
      ButtonInfo firstButton = this.buttons.get(0);
      ButtonInfo secondButton = this.buttons.get(1);
      this.formShower.showDialog(this.title, this.content, firstButton.text, firstButton.actions, secondButton.text, secondButton.actions);
    }
    else
    {
      this.formShower.showDialog(this.title, this.content, this.buttons);
    }
  }

  @Override
  protected boolean canSubmit()
  {
    return true;
  }

  @Override
  protected boolean validateEvent(EventType2 event)
  {
    return true;
  }

  @Override
  protected JsonObject getSubmitParams()
  {
    return null;
  }

  /**
   * One dialog button: its label, plus the actions parsed from its "action" entry, which stay null
   * when that entry is absent.
   */
  public class ButtonInfo
  {
    public String text;
    public EventType2[] actions;

    public ButtonInfo()
    {
    }
  }
}
