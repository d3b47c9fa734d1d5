/*
 * Seller contact data for the order: Alipay account, name, id, nick and phone, all nullable
 * strings.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataSellerInfo implements IMTOPDataObject {
	public String alipayAccount = null;
	public String name = null;
	public String sellerId = null;
	public String sellerNick = null;
	public String tel = null;
}
