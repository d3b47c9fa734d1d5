/*
 * Holds the LogisticOrderObject list returned by the logistics-by-order call, where each order
 * holds its own bag list. The list is null until it is set.
 */
package cyvolor.com.tao.mtop.logistic.getLogisticByOrderId;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

public class GetLogisticByOrderData implements IMTOPDataObject {
	private ArrayList<LogisticOrderObject> orderList;

	public ArrayList<LogisticOrderObject> getOrderList() {
		return orderList;
	}
	public void setOrderList(ArrayList<LogisticOrderObject> orderList) {
		this.orderList = orderList;
	}
}
