/*
 * Exposes per-item display values read on demand from the inherited JSON, covering shop and seller
 * text, link, title, guarantee, picture and SKU strings, price text and several boolean flags.
 * String getters return null for a missing key.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemInfoComponent extends CartComponent{

	public ItemInfoComponent(JSONObject c) {
		super(c);
	}

	/**
	 * 获得商店名称
	 * @return
	 */
	public String getShopName(){
		return data.getString("shopName");
	}

	/**
	 * 获取卖家昵称
	 * @return
	 */
	public String getSellerNick(){
		return data.getString("sellerNick");
	}

	/**
	 * 获得商品链接
	 * @return Url
	 */
	public String getItemURL(){
		return data.getString("itemURL");
	}
	
	/**
	 * 获得商品标题
	 * @return
	 */
	public String getTitle(){
		return data.getString("title");
	}
	
	/**
	 * 获取保障信息
	 * @return
	 */
	public String getEnsure(){
		return data.getString("ensure");
	}

	/**
	 * 获得商品展示图片Url
	 * @return Url
	 */
	public String getPic(){
		return data.getString("pic");
	}


	/**
	 * 双11
	 * @return 
	 */
	public boolean isDouble11(){
		// getBooleanValue returns false when the key is absent, so isDouble11, isIs38, isDouble12
		// and isGift all default to false.
		return data.getBooleanValue("isDouble11");
	}

	/**
	 * 38大促
	 * @return
	 */
	public boolean isIs38()
	{
		return data.getBooleanValue("is38");
	}

	/**
	 * 双12
	 * @return
	 */
	public boolean isDouble12()
	{
		return data.getBooleanValue("isDouble12");
	}
	/**
	 * 下单页：是否是赠品
	 */
	public boolean isGift() {
		return data.getBooleanValue("isGift");
	}

	public String getGiftIcon() {
		return data.getString("giftIcon");
	}

	public String getSkuInfo() {
		return data.getString("skuInfo");
	}

	public String getActivityIcon() {
		return data.getString("activityIcon");
	}

	/**
	 * 下单页：商品单价
	 */
	public String getPrice() {
		// The price comes back as the raw string, unlike the long prices read by the pay and order
		// components.
		return data.getString("price");
	}

	/**
	 * 以toString得方式输出组件成员变量
	 */
	@Override
	public String toString()
	{
		// Only the first nine values are printed; the gift, gift icon, SKU, activity icon and
		// price values do not appear in this output.
		return super.toString() + " - ItemInfoComponent [" +
			"shopName=" + getShopName() + 
			", sellerNick=" + getSellerNick() + 
			", itemURL=" + getItemURL() +
			", title=" + getTitle() +
			", ensure=" + getEnsure() +
			", pic=" + getPic() +
			", isDouble11=" + isDouble11() +
			", is38=" + isIs38() +
			", isDouble12=" + isDouble12() +
		"]";
	}
}
