/*
 * Reads an item's payment figures and their label texts from the inherited data. The price,
 * quantity and the per-item and total discount amounts come back as longs, alongside the titles
 * shown beside them and a WAP VIP flag.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemPayComponent2 extends CartComponent
{

	public ItemPayComponent2( JSONObject c )
	{
		super( c );
	}

	/**
	 * 获得商品价格
	 * @return 商品价格
	 */
	public long getPrice(){
		// getLongValue yields 0 when the key is missing, so an absent price, quantity or discount
		// reads as zero instead of failing.
		return data.getLongValue("price");
	}



	/**
	 * 获得当前商品的全部优惠总额
	 * @return 优惠总额
	 */
	public long getTotalFavorablePrice(){
		return data.getLongValue("totalFavorablePrice");
	}

	/**
	 * 获得当前购买的数量
	 * @return 购买数量
	 */
	public long getQuantity(){
		// Quantity is returned separately from the prices, and nothing here combines them, so a
		// figure such as price times quantity must be derived by the caller.
		return data.getLongValue("quantity");
	}




	/**
	 * 获得商品折后优惠金额
	 * @return 折后优惠金额
	 */
	public long getFavorablePrice(){
		return data.getLongValue("favorablePrice");
	}



	/**
	 * 获得商品价格的标题文案
	 * @return 标题文案
	 */
	public String getPriceTitle(){
		return data.getString("priceTitle");
	}



	/**
	 * 获得折后优惠金额的标题文案
	 * @return 标题文案
	 */
	public String getFavorablePriceTitle(){
		return data.getString("favorablePriceTitle");
	}



	/**
	 * 获得总优惠金额的标题文案
	 * @return 标题文案
	 */
	public String getTotalFavorablePriceTitle(){
		return data.getString("totalFavorablePriceTitle");
	}



	/**
	 * 是否是WAP VIP商品
	 * @return
	 */
	public boolean isWapVIP() {
		return data.getBooleanValue("isWapVIP");
	}
	
	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		return super.toString() + " - ItemPayComponent [" +
			"totalFavorablePrice=" + getTotalFavorablePrice() + 
			",price=" + getPrice() +
			",quantity=" + getQuantity() +
			",favorablePrice=" + getFavorablePrice() +
			",priceTitle=" + getPriceTitle() +
			",favorablePriceTitle=" + getFavorablePriceTitle() +
			",totalFavorablePriceTitle=" + getTotalFavorablePriceTitle() +
			",isWapVIP=" + isWapVIP() +
		"]";
	}
}
