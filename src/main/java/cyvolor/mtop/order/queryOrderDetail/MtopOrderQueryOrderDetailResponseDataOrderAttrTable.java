/*
 * One named table column: colName labels it, and colData lists its cells, starting as an empty
 * list rather than null.
 */
package cyvolor.mtop.order.queryOrderDetail;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderAttrTable implements IMTOPDataObject {
	public String colName = null;
	public List<MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData> colData = new ArrayList<MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData>();
}
