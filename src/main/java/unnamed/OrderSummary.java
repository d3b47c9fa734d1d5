/*
 * Plain data holder for one order's summary: the order id, a price string, a list of payment
 * description lines and an item count. Fields start null, and the accessors store and return them
 * unchanged.
 */
package unnamed;

import java.util.List;

public class OrderSummary {
    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单金额
     */
    private String payPrice;

    private List<String> payDesc;

    private Integer itemCount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public List<String> getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(List<String> payDesc) {
        this.payDesc = payDesc;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }
}
