package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class GuideClickListener
  implements View.OnClickListener
{
  final GuideManager guideManager;
  final EditText inputView;
  final BaseInputComponent element;
  final ViewGroup container;
  final View layout;

  public GuideClickListener(GuideManager g, EditText v, BaseInputComponent e, ViewGroup c, View l)
  {
    this.guideManager = g; this.inputView = v; this.element = e; this.container = c; this.layout = l;
  }

  /**
   * Focus goes to the element only when an input view was found. The guideView field is cleared,
   * so show can add a new view later.
   */
  public void onClick(View v) {
    if (this.inputView != null) {
      this.element.requestFocus();
    }
    this.guideManager.showing = false;
    this.container.removeView(this.guideManager.guideView);
    this.guideManager.guideView = null;
    if (this.layout != null) this.layout.setVisibility(View.VISIBLE);
  }
}
