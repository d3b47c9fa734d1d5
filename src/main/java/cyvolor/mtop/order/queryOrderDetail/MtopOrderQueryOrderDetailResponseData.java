/*
 * Top-level payload of an order-detail reply, tying together the delivery, order, seller,
 * operation and step parts. The four list fields start as empty ArrayLists, so a loop over one
 * that was never set runs zero times. The three single-object fields start null and need a null
 * check before use.
 */
package cyvolor.mtop.order.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseData implements IMTOPDataObject {
	public MtopOrderQueryOrderDetailResponseDataDeliverInfo deliverInfo = null;
	public List<MtopOrderQueryOrderDetailResponseDataExpandOrder> expandOrder = new ArrayList<MtopOrderQueryOrderDetailResponseDataExpandOrder>();
	public MtopOrderQueryOrderDetailResponseDataOrderInfo orderInfo = null;
	public List<MtopOrderQueryOrderDetailResponseDataOrderAttr> orderAttr = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderAttr>();
	public List<MtopOrderQueryOrderDetailResponseDataOrderOperate> orderOperate = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderOperate>();
	public MtopOrderQueryOrderDetailResponseDataSellerInfo sellerInfo = null;
	public List<MtopOrderQueryOrderDetailResponseDataStepInfo> stepInfo = new ArrayList<MtopOrderQueryOrderDetailResponseDataStepInfo>();
}
