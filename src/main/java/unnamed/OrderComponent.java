/*
 * Reads order-level values from the inherited data: the amount and seller id as longs, the type
 * and order id as strings, and the relation-item and reject-favor flags.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单组件
 */
public class OrderComponent extends CartComponent {

	public OrderComponent(JSONObject c) {
		super(c);
	}
	
	/**
	 * 获取订单金额
	 * @return
	 */
	public long getPrice(){
		// getLongValue returns 0 for a missing key, so here a price or seller id of 0 cannot be
		// told apart from an absent one.
		return data.getLongValue("price");
	}
	
	/**
	 * 获取商家Id
	 * @return
	 */
	public long getSellerId(){
		return data.getLongValue("sellerId");
	}
	
	/**
	 * 获取订单类型
	 * @return
	 */
	public String getOrderType(){
		// The order type is read from the key "type", not "orderType".
		return data.getString("type");
	}
	
	/**
	 * 获取订单Id
	 * @return
	 */
	public String getOrderId(){
		return data.getString("orderId");
	}
	
	/**
	 * 是否为关联商品
	 * @return
	 */
	public boolean getIsRelationItem(){
		return data.getBooleanValue("isRelationItem");
	}
	
	/**
	 * 是否排斥优惠
	 * @return
	 */
	public boolean getRejectFavor(){
		return data.getBooleanValue("rejectFavor");
	}
	
	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - OrderComponent [" +
		"price=" + getPrice() +
		",sellerId=" + getSellerId() +
		",orderType=" + getOrderType() +
		",orderId=" + getOrderId() +
		",getIsRelationItem=" + getIsRelationItem() +
		",getRejectFavor=" + getRejectFavor() +
		"]";
	}
	
}
