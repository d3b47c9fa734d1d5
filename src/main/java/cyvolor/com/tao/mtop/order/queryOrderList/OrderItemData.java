/*
 * One order entry in the order list, carrying the operations offered for it as OrderOperateObject
 * entries, each a name with a url; the list is null until set.
 */
package cyvolor.com.tao.mtop.order.queryOrderList;

import android.taobao.common.i.IMTOPDataObject;

import cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject;

import java.util.ArrayList;

public class OrderItemData implements IMTOPDataObject {
	private ArrayList<OrderOperateObject> orderOperate;

	public ArrayList<OrderOperateObject> getOrderOperate() {
		return orderOperate;
	}
	public void setOrderOperate(ArrayList<OrderOperateObject> orderOperate) {
		this.orderOperate = orderOperate;
	}
}
