/*
 * Serializable holder of purchase controls for an item; ItemDetail reads buySupport, cartSupport
 * and msgTip from it, and puts a default message in place of an empty msgTip.
 */
package unnamed;

import java.io.Serializable;

/**
 * 购买控制
 */
public class BuyControl implements Serializable{
	//能否购买
	public   boolean buySupport;
	// 能否加购物车
	public   boolean cartSupport;
	//限购数量
	public int limitCount;

	public  int quantity;

	public String price;

	public String otherPrice;

	public String otherPriceName;

	public String cartText;

	public String buyText;

	public String msgTip;

	public int limitMultiCount;

	// 加入购物车前调用的API
	public NameValuePair beforeCartApi;
	// 购买前调用的API
	public NameValuePair beforeBuyApi;
}
