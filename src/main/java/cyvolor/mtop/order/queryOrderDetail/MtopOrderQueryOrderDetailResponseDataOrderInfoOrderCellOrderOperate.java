/*
 * One operation on an item line: api, name, param, url, extraInfo and desc, all strings that
 * default to null.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate implements IMTOPDataObject {
	public String api = null;
	public String name = null;
	public String param = null;
	public String url = null;
	public String extraInfo = null;
	public String desc = null;
}
