/*
 * Top-up order result: a result code and the list of created orders.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 充值下单结果：result 大于 0 为成功，orderList 为各笔订单
 */
public class CreateOrderData implements IMTOPDataObject {
    private int result;
    /**
     * Not initialised, so it is null when absent.
     */
    private List<OrderItem2> orderList;

    public int getResult() {
        return result;
    }

    public List<OrderItem2> getOrderList() {
        return orderList;
    }
}
