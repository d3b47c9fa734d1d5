/*
 * One page of the bought-order list: a total kept as text and the list of order cells.
 */
package cyvolor.mtop.order.queryOrderList;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseData implements IMTOPDataObject {
	/**
	 * A String that callers parse; nothing here ties it to the size of cell.
	 */
	private String total;
	private List<MtopOrderQueryOrderListResponseDataBoughtListCell> cell;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<MtopOrderQueryOrderListResponseDataBoughtListCell> getCell() {
		return cell;
	}
	public void setCell(List<MtopOrderQueryOrderListResponseDataBoughtListCell> cell) {
		this.cell = cell;
	}
}
