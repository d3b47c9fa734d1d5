/*
 * Parameters for a step operation: payment type and order id strings.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperateParam implements IMTOPDataObject {
	public String payType = null;
	public String orderId = null;
}
