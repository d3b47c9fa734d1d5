/*
 * Carries the identifiers of one bag entry, its cart, item and sku ids, plus a quantity cap and an
 * sku status code.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class ItemHiddenPart implements IMTOPDataObject, Serializable {
	private static final long serialVersionUID = 3563448997498152453L;
	private String cartId;
	private String itemId;
	private String skuId;
	/**
	 * The quantity cap is stored as a string, so any numeric limit must be parsed by the reader.
	 */
	private String maxQuantity;
	/**
	 * Defaults to 0 when never set.
	 */
	private int skuStatus;
	
	public int getSkuStatus() {
		return skuStatus;
	}

	public void setSkuStatus(int skuStatus) {
		this.skuStatus = skuStatus;
	}

	public String getCartId() {
		return cartId;
	}
	
	public String getItemId() {
		return itemId;
	}
	
	public String getSkuId() {
		return skuId;
	}
	
	public String getMaxQuantity() {
		return maxQuantity;
	}
	
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setMaxQuantity(String maxQuantity) {
		this.maxQuantity = maxQuantity;
	}
	
}
