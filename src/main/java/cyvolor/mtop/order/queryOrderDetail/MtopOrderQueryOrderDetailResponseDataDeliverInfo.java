/*
 * Holds delivery details as strings, all null until set: address, memo, name, phone, post and
 * version.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataDeliverInfo implements IMTOPDataObject {
	public String address = null;
	public String memo = null;
	public String name = null;
	public String phone = null;
	public String post = null;
	public String version = null;
}
