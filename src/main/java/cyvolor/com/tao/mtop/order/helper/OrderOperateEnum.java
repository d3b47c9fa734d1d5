/*
 * Order operations, each holding the string name that OrderHelper compares with an operation
 * entry's name to decide whether an order offers it and to find its url.
 */
package cyvolor.com.tao.mtop.order.helper;

/**
 * * 订单操作类型枚举
 *
 */
public enum OrderOperateEnum {
    /**
     * 继续支付
     */
    PAY("pay"),
    /**
     * 找人代付
     */
    HELP_PAY("helpPay"),
    /**
     * 确认收货
     */
    CONFIRM_GOOD("confirmGood"),
    /**
     * 提醒发货
     */
    NOTIFY_DELIVERY("notifyDelivery"),
    /**
     * 查看充值卡
     */
     VIEW_CARD("viewCard"),
     /**
      * The "2" variants carry their own names ("viewCard2", "viewEticket2"), so they only match
      * separate entries.
      */
     VIEW_CARD_2("viewCard2"),
    /**
     * 查看e凭证
     */
    VIEW_ETICKET("viewEticket"),
    VIEW_ETICKET_2("viewEticket2"),
    /**
     * 取消订单
     */
    CANCEL_ORDER("cancelOrder"),
    /**
     * 评价
     */
    RATE_ORDER("rateOrder"),
    /**
     * 物流跟踪
     */
    VIEW_LOGISTIC("viewLogistic"),
    PEER_PAY("peerPay");
    
    /**
     * 
     * @param value 枚举命名
     */
    private OrderOperateEnum(final String value) {
        this.value = value;
    }
	
    /**
     * 枚举值
     */
    private final String value;
	
    public String getValue() {
        return value;
    }
}
