/*
 * Holds one order-detail query in public fields: API name, version, ecode and session flags,
 * archive flag, and an order id that starts null.
 */
package cyvolor.mtop.order.queryOrderDetail;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailRequest extends XRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.order.queryOrderDetail";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	public boolean archive = false;
	public String orderId = null;
}
