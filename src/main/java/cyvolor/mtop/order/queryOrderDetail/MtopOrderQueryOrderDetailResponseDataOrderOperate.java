/*
 * Order-level operation entry with api, name, url and param strings, each null by default.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderOperate implements IMTOPDataObject {
	public String api = null;
	public String name = null;
	public String url = null;
	public String param = null;
}
