/*
 * Bean holding one order's integer result and payment order id, which default to 0 and null.
 */
package unnamed;

/**
 * 流量充值订单
 */
public class OrderItem {

    private int result;
    private String payOrderId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}
