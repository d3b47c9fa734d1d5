/*
 * Empty mtopsdk IMTOPDataObject type for an order-count status; it declares no fields.
 */
package cyvolor.com.taobao.mtop.order.getOrderCount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopOrderGetOrderCountRequestStatus implements IMTOPDataObject {
}
