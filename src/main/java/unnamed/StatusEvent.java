/*
 * Event carrying one order status; post builds one and hands it to the application's postEvent
 * method.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class StatusEvent extends BaseEvent
{
  public OrderStatus status = OrderStatus.None;

  public StatusEvent(OrderStatus status)
  {
    this.status = status;
  }
  
  public static void post(OrderStatus status) {
      APadApplication.me().postEvent(new StatusEvent(status));
  }

}
