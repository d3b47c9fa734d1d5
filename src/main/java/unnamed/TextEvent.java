/*
 * Event carrying a text message whose type is always All; post builds one and publishes it.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class TextEvent extends BaseEvent
{
  public final OrderStatus type = OrderStatus.All;
  public String text = null;

  public TextEvent(String msg)
  {
    this.text = msg;
  }
  
  public static void post(String message) {
      APadApplication.me().postEvent(new TextEvent(message));
  }

}
