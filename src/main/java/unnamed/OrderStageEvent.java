/*
 * Event reporting an order status type with a byte stage and a byte code; post builds one and
 * hands it to the application's postEvent.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

public class OrderStageEvent extends BaseEvent
{
  public byte code = 0;
  public byte stage = 0;
  public OrderStatus type = OrderStatus.None;

  public OrderStageEvent(OrderStatus orderStatus, byte stage, byte code)
  {
    this.type = orderStatus;
    this.code = code;
    this.stage = stage;
  }

  public static void post(OrderStatus orderStatus, byte stage, byte code) {
    APadApplication.me().postEvent(new OrderStageEvent(orderStatus, stage, code));
  }
}
