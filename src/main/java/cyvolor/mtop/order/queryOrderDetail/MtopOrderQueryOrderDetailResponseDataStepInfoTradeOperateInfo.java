/*
 * Trade action at a step: its name, extraInfo and target URL, all nullable strings.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataStepInfoTradeOperateInfo implements IMTOPDataObject {
	public String operateName = null;
	public String extraInfo = null;
	public String operateUrl = null;
}
