/*
 * A step-info action: name and description strings plus a nested param object carrying the order
 * id and pay type for that action.
 */
package cyvolor.mtop.order.queryOrderList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperate implements IMTOPDataObject {
	private String name;
	private String desc;
	/**
	 * Null until set, so callers should check it before reading orderId or payType.
	 */
	private MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam param;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam getParam() {
		return param;
	}
	public void setParam(MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoOrderOperateParam param) {
		this.param = param;
	}
}
