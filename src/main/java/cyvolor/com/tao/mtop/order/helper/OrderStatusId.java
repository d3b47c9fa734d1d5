/*
 * Integer codes for order-query status categories, with a reverse lookup. A static block fills a
 * shared map from every constant's code once, at class load, so fromValue is a single hash lookup.
 */
package cyvolor.com.tao.mtop.order.helper;

import java.util.HashMap;
import java.util.Map;

public enum OrderStatusId {
	/**
	 * 待付款订单查询
	 */
	WAIT_TO_PAY_ORDERS(0), 
	/**
	 * 待确认订单查询
	 */
	WAIT_TO_CONFIRM_ORDERS(1), 
	/**
	 * 已付款订单查询
	 */
	PAYED__ORDERS(2), 
	/**
	 * 退款...订单查询
	 */
	REFUND_ORDERS(3), 
	/**
	 * 包括所有状态的订单
	 */
	ALL_ORDERS(4), 
	/**
	 * 物流信息
	 */
	LOGISTIC_INFO(5), 
	/**
	 * 待发货..
	 */
	WAIT_TO_SHIPMENTS_ORDERS(6), 
	/**
	 * 待评价..
	 */
	WAIT_TO_EVALUATE_ORDERS(7), 
	/**
	 * 历史..
	 */
	HISTORY_ORDERS(8), 
	/**
	 * 包括所有状态,包括历史的订单
	 */
	All_ORDERS_INCLUDE_HISTORY(100);

	private final int value;

	private static final Map<Integer, OrderStatusId> map = new HashMap<Integer, OrderStatusId>();

	static {
		for (OrderStatusId actionType : OrderStatusId.values()) {
			map.put(actionType.getValue(), actionType);
		}
	}

	private OrderStatusId(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The codes are 0 to 8 plus 100, so they are not contiguous. Any other code, such as 9,
	 * returns null.
	 */
	public static final OrderStatusId fromValue(final int value) {
		return map.get(value);
	}
}
