/*
 * Reads an order's payment amount as a long, which is zero when missing, and its title string from
 * the inherited data, and appends both to the base toString.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderPayComponent extends CartComponent {

	public OrderPayComponent( JSONObject c ){
		super( c );
	}

	/**
	 * 获取订单金额
	 * @return
	 */
	public long getPrice(){
		return data.getLongValue("price");
	}

	/**
	 * 获取订单金额描述
	 * @return
	 */
	public String getPriceTitle(){
		return data.getString("priceTitle");
	}

	


	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString(){
		return super.toString() + " - OrderPayComponent [" +
		"price=" + getPrice() + 
		",priceTitle=" + getPriceTitle() +
		"]";
	}
}
