/*
 * getData returns the order list as OrderListData, or null until setData stores it.
 */
package cyvolor.com.tao.mtop.order.queryOrderList;

import android.taobao.apirequest.BaseOutDo;

public class QueryOrderListResponse extends BaseOutDo {
	private OrderListData data;

	@Override
	public OrderListData getData() {
		return data;
	}
	public void setData(OrderListData data) {
		this.data = data;
	}
}
