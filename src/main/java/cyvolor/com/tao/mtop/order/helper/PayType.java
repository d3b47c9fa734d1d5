/*
 * Maps the three payment actions to the codes "0", "1" and "2"; getValue returns the code for one
 * constant.
 */
package cyvolor.com.tao.mtop.order.helper;

/**
 * 支付请求的支付类型
 */
public enum PayType {
    /**
     * 继续支付
     */
    PAY("0"),
    /**
     * 确认收货
     */
    CONFIRM_RECEIVE("1"),
    /**
     * 找人代付
     */
    FRIEND_HELP_PAY("2");

    private PayType(final String value) {
        this.value = value;
    }

    private final String value;

    public String getValue() {
        return value;
    }
}
