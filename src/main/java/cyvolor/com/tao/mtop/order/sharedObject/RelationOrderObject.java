/*
 * A related order: its price as a String and a detail list of RelationOrderItemObject lines. The
 * price is stored as given and is not worked out from the lines, and nothing here keeps the two
 * consistent.
 */
package cyvolor.com.tao.mtop.order.sharedObject;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

public class RelationOrderObject implements IMTOPDataObject {
	private String price;
	private ArrayList<RelationOrderItemObject> detail;

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public ArrayList<RelationOrderItemObject> getDetail() {
		return detail;
	}
	public void setDetail(ArrayList<RelationOrderItemObject> detail) {
		this.detail = detail;
	}
}
