package cyvolor.com.tao.mtop.order.queryOrderList;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

/**
 * 查询订单列表返回值Data类
 *
 */
public class OrderListData implements IMTOPDataObject {
	
	/**
	 * 最后页数
	 */
	private String lastPage;
	
	/**
	 * 下一页起始行数
	 */
	private String lastStartRow;
	
	/**
	 * 总记录数
	 */
	private String total;
	
	/**
	 * 包含订单信息列表
	 */
	private ArrayList<OrderItemData> cell;

	/**
	 * lastStartRow get方法
	 * @return lastStartRow
	 */
	public String getLastStartRow() {
		return lastStartRow;
	}

	/**
	 * lastStartRow set方法
	 * @param lastStartRow
	 */
	public void setLastStartRow(String lastStartRow) {
		this.lastStartRow = lastStartRow;
	}

	/**
	 * total get方法
	 * @return total
	 */
	public String getTotal() {
		// Paging counts are kept as strings, so callers must parse them and handle null when a
		// response leaves them out.
		return total;
	}

	/**
	 * total set方法
	 * @param total
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * cell get方法
	 * @return cell
	 */
	public ArrayList<OrderItemData> getCell() {
		// Returns the stored list itself, so changes made by the caller show up here. It is null
		// until set.
		return cell;
	}

	/**
	 * cell set方法
	 * @param cell
	 */
	public void setCell(ArrayList<OrderItemData> cell) {
		this.cell = cell;
	}

	
	/**
	 * lastPage get方法
	 * @return lastPage
	 */
	public String getLastPage() {
		return lastPage;
	}

	/**
	 * lastPage set方法
	 * @param lastPage
	 */
	public void setLastPage(String lastPage) {
		this.lastPage = lastPage;
	}
}
