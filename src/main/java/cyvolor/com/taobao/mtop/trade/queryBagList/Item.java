/*
 * Groups the parts of one bag entry: display, price, shop, hidden identifiers, extra display
 * pairs, promotion and stock, each held by reference and exposed through a getter and setter pair.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;
import java.util.Map;

public class Item implements IMTOPDataObject,Serializable {

	private static final long serialVersionUID = -4827436909229709337L;
	/**
	 * Every part starts null, so callers must check before reading nested values such as the price
	 * or stock.
	 */
	private ItemDisplayPart itemDisplayPart;
	private Price price;
	private Shop shop;
	private ItemHiddenPart itemHiddenPart;
	/**
	 * Extra display values as string keys and values; the map passed to the setter is stored as
	 * is, not copied, and is null until set.
	 */
	private Map<String, String> additionalDisplayPart;
	private PromotionPart promotionPart;
	private StockPart stockPart;
	
	
	public ItemDisplayPart getItemDisplayPart() {
		return itemDisplayPart;
	}
	
	public void setItemDisplayPart(ItemDisplayPart itemDisplayPart) {
		this.itemDisplayPart = itemDisplayPart;
	}
	
	public Price getPrice() {
		return price;
	}
	
	public void setPrice(Price price) {
		this.price = price;
	}
	
	public Shop getShop() {
		return shop;
	}
	
	public void setShop(Shop shop) {
		this.shop = shop;
	}
	
	public ItemHiddenPart getItemHiddenPart() {
		return itemHiddenPart;
	}
	
	public void setItemHiddenPart(ItemHiddenPart itemHiddenPart) {
		this.itemHiddenPart = itemHiddenPart;
	}

	public Map<String, String> getAdditionalDisplayPart() {
		return additionalDisplayPart;
	}

	public void setAdditionalDisplayPart(Map<String, String> additionalDisplayPart) {
		this.additionalDisplayPart = additionalDisplayPart;
	}

	public PromotionPart getPromotionPart() {
		return promotionPart;
	}

	public void setPromotionPart(PromotionPart promotionPart) {
		this.promotionPart = promotionPart;
	}

	public StockPart getStockPart() {
		return stockPart;
	}

	public void setStockPart(StockPart stockPart) {
		this.stockPart = stockPart;
	}
	
}
