/*
 * One item within an order cell: string fields plus an icon list, with equals and hashCode based
 * only on orderId.
 */
package cyvolor.mtop.order.queryOrderList;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem implements IMTOPDataObject {
	private String orderId;
	private String itemId;
	private String title;
	private String pic;
	private String price;
	private String quantity;
	private String skuDesc;
	private List<String> icon;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getSkuDesc() {
		return skuDesc;
	}
	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}
	public List<String> getIcon() {
		return icon;
	}
	public void setIcon(List<String> icon) {
		this.icon = icon;
	}
	/**
	 * A bought item is its sub-order: the append-rate list finds one by its order id.
	 */
	@Override
	public boolean equals(Object other) {
		// Returns false whenever this item's orderId is null; otherwise any object of this type
		// with an equal orderId matches, whatever its title, price or quantity.
		return other instanceof MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem
				&& orderId != null && orderId.equals(((MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem) other).orderId);
	}
	@Override
	public int hashCode() {
		// A null orderId hashes to 0, and equal items always share a non-null orderId, so their
		// hashes agree. Changing orderId through its setter while the item sits in a hashed
		// collection leaves it filed under the old hash.
		return orderId == null ? 0 : orderId.hashCode();
	}
}
