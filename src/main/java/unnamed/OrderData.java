/*
 * Plain bean holding an integer result and the list of orders; the fields stay 0 and null until
 * set.
 */
package unnamed;

import java.util.List;

/**
 * 流量充值下单结果
 */
public class OrderData {

    private int result;
    private List<OrderItem> orderList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderItem> orderList) {
        this.orderList = orderList;
    }
}
