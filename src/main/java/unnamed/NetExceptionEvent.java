/*
 * Event carrying an order section's load status and two byte flags. post wraps the values in a new
 * event and sends it through the application's event bus.
 */
package unnamed;

import com.taobao.apad.core.APadApplication;

/**
 * 订单分区加载结果：hasOrder为1表示有订单，exception为1表示网络异常、加载失败或无订单
 */
public class NetExceptionEvent extends BaseEvent
{
  public OrderStatus status = OrderStatus.None;
  public byte hasOrder;
  public byte exception;

  public NetExceptionEvent(OrderStatus status, byte hasOrder, byte exception)
  {
    this.status = status;
    this.hasOrder = hasOrder;
    this.exception = exception;
  }

  public static void post(OrderStatus status, byte hasOrder, byte exception) {
      APadApplication.me().postEvent(new NetExceptionEvent(status, hasOrder, exception));
  }
}
