/*
 * Parameters for a step action: the order id and pay type, both plain strings that stay null until
 * set.
 */
package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam implements IMTOPDataObject {
	private String orderId;
	private String payType;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
}
