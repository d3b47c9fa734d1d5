/*
 * Event carrying one bought-list cell together with its order status.
 */
package unnamed;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;

public class BoughtListEvent extends BaseEvent
{
  public MtopOrderQueryOrderListResponseDataBoughtListCell cell;
  /**
   * The constructor always replaces this None default with its argument.
   */
  public OrderStatus status = OrderStatus.None;

  public BoughtListEvent(MtopOrderQueryOrderListResponseDataBoughtListCell boughtListCell, OrderStatus status)
  {
    this.cell = boughtListCell;
    this.status = status;
  }
}
