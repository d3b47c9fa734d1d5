/*
 * One stage in the order's step list. quantity defaults to the string "0" rather than null, both
 * flags default to false, and the two nested operation objects start null.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataStepInfo implements IMTOPDataObject {
	public String step = null;
	public String stepName = null;
	public String stepPrice = null;
	public String quantity = "0";
	public String orderStatusInfo = null;
	public boolean canViewLogistics = false;
	public boolean currentStep = false;
	public MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperate orderOperate = null;
	public MtopOrderQueryOrderDetailResponseDataStepInfoTradeOperateInfo tradeOperateInfo = null;
}
