/*
 * Treats a touch released above the popup layout's top edge as a click on the given button.
 */
package unnamed;

import android.taobao.windvane.view.PopupWindowController;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class PopupTouchListener
  implements View.OnTouchListener
{
  final PopupWindowController controller;
  final Button button;
  
  public PopupTouchListener(PopupWindowController controller, Button button)
  {
    this.controller = controller;
    this.button = button;
  }
  
  public boolean onTouch(View v, MotionEvent event)
  {
    int top = this.controller.popupLayout.getTop();
    int y = (int)event.getY();
    // Releasing above the popup layout's top clicks the button.
    if ((event.getAction() == MotionEvent.ACTION_UP) && (y < top)) {
      this.button.performClick();
    }
    // Returning true consumes every touch, including those that trigger no click, so no other
    // handler receives them.
    return true;
  }
}
