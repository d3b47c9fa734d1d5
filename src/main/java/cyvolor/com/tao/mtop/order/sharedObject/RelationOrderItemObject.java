/*
 * One line of a related order: price and quantity, both kept as Strings, so the caller must parse
 * them before doing any arithmetic.
 */
package cyvolor.com.tao.mtop.order.sharedObject;

import android.taobao.common.i.IMTOPDataObject;

public class RelationOrderItemObject implements IMTOPDataObject {
	private String price;
	private String quantity;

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
}
