package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built from the "form" object: a title, content and a list of buttons.
 */
public class ConfirmDialogForm extends BaseForm
{
  private String title;
  private String content;
  private List<ButtonInfo> buttons = null;

  protected ConfirmDialogForm(MiniWindowManager manager)
  {
    super(manager);
  }

  @Override
  public void parse(JsonData json)
    throws AppErrorException
  {
    super.parse(json);
    JsonData formJson = json.optJSONObject("form");
    if (formJson != null)
    {
      ActionSpec onload = ActionSpec.parse(formJson, "onload");
      // The onload action fires during parsing, before title, content and buttons are read.
      if (onload != null)
        onEvent(this, FormAction.getActionType(onload));
      this.title = formJson.optString("title");
      this.content = formJson.optString("content");
      JsonArrayData buttonArray = formJson.optJSONArray("button");
      if (buttonArray != null)
      {
        int i = buttonArray.length();
        this.buttons = new ArrayList<>(i);
        for (int j = 0; j < i; j++)
        {
          JsonData buttonJson = buttonArray.optJSONObject(j);
          ButtonInfo button = new ButtonInfo();
          // Entries without "text" are skipped, so buttons can be shorter than the JSON array.
          if (buttonJson.has("text"))
          {
            button.text = buttonJson.optString("text");
            if (buttonJson.has("action"))
              button.actions = FormAction.getActionType(ActionSpec.parse(buttonJson, "action"));
            // Cancel and untyped buttons both append. Several confirm buttons end up reversed,
            // e.g. confirm A then confirm B gives B, A.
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
    AppWindow currentWindow = this.bundleManager.getCurrentDefaultWindow();
    // The default window is cast to DefaultAppWindow, and content is hidden only when that window
    // is not full-screen.
    if ((currentWindow != null) && (!((DefaultAppWindow)currentWindow).isFullScreen()))
      ContentViewHelper.showOrHideContent(activity, 4, this);
    // One button uses the two-button call with an empty second text; exactly two map to first and
    // second; any other count uses the list form.
    if (this.buttons.size() == 1)
    {
      ButtonInfo onlyButton = this.buttons.get(0);
      this.dialogWindow.showDialog(this.title, this.content, onlyButton.text, onlyButton.actions, "", null);
    }
    else if (this.buttons.size() == 2)
    {
      ButtonInfo firstButton = this.buttons.get(0);
      ButtonInfo secondButton = this.buttons.get(1);
      this.dialogWindow.showDialog(this.title, this.content, firstButton.text, firstButton.actions, secondButton.text, secondButton.actions);
    }
    else
    {
      this.dialogWindow.showDialog(this.title, this.content, this.buttons);
    }
  }

  @Override
  protected boolean isDismissible()
  {
    return true;
  }

  @Override
  protected boolean isActionVisible(FormAction action)
  {
    return true;
  }

  @Override
  protected JsonData getSubmitParams()
  {
    return null;
  }

  public class ButtonInfo
  {
    public String text;
    public FormAction[] actions;

    public ButtonInfo()
    {
    }
  }
}
