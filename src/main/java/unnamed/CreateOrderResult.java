/*
 * Holds the outcome of placing an order: the order-detail page URL, a success flag, and an error
 * code and message; success starts as true, so a result counts as successful unless
 * setSuccess(false) is called, even when the error fields are set.
 */
package unnamed;

public class CreateOrderResult {
    // 订单详情H5 URL
    private String orderH5Url;
    // 下单结果，true:成功,false:失败
    private boolean success = true;

    // 下单错误码
    private String errorCode;

    // 错误描述
    private String errorMessage;

    public String getOrderH5Url() {
        return orderH5Url;
    }

    public void setOrderH5Url(String orderH5Url) {
        this.orderH5Url = orderH5Url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
