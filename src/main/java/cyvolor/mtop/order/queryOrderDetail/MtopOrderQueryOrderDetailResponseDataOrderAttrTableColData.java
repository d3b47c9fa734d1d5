/*
 * One table cell: value and span strings, both null by default.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData implements IMTOPDataObject {
	public String value = null;
	public String span = null;
}
