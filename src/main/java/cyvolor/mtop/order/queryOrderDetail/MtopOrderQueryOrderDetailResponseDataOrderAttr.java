/*
 * One titled attribute section of an order detail, holding a list of rows of the OrderAttrTable
 * type.
 */
package cyvolor.mtop.order.queryOrderDetail;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataOrderAttr implements IMTOPDataObject {
	private String title;
	/**
	 * Null until set, so callers should check it before iterating.
	 */
	private List<MtopOrderQueryOrderDetailResponseDataOrderAttrTable> table;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<MtopOrderQueryOrderDetailResponseDataOrderAttrTable> getTable() {
		return table;
	}
	public void setTable(List<MtopOrderQueryOrderDetailResponseDataOrderAttrTable> table) {
		this.table = table;
	}
}
