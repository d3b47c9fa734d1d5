/*
 * Order filter criteria; strings default to empty and status to All.
 */
package unnamed;

public class OrderFilterEvent extends BaseEvent
{
  public String endDate = "";
  public String keyword = "";
  public String orderId = "";
  public OrderStatus status = OrderStatus.All;
  public String startDate = "";
}
