/*
 * Event holding an order status as a mode; post builds one and publishes it through the
 * application.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class ModeEvent extends BaseEvent
{
  public OrderStatus mode = OrderStatus.None;

  public ModeEvent(OrderStatus status)
  {
    this.mode = status;
  }
  
  public static void post(OrderStatus status) {
      APadApplication.me().postEvent(new ModeEvent(status));
  }
}
