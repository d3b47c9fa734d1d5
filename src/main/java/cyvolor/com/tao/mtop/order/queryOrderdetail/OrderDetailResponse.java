/*
 * getData returns the order detail as OrderDetailData, or null until setData stores it.
 */
package cyvolor.com.tao.mtop.order.queryOrderdetail;

import android.taobao.apirequest.BaseOutDo;

public class OrderDetailResponse extends BaseOutDo {
	private OrderDetailData data;

	@Override
	public OrderDetailData getData() {
		return data;
	}
	public void setData(OrderDetailData data) {
		this.data = data;
	}
}
