/*
 * Operation offered at a step: name and api strings plus a structured param object, each null by
 * default.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperate implements IMTOPDataObject {
	public String name = null;
	public String api = null;
	public MtopOrderQueryOrderDetailResponseDataStepInfoOrderOperateParam param = null;
}
