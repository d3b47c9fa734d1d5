/*
 * getData returns the order's rate info as OrderRateInfoData, or null until setData stores it.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.apirequest.BaseOutDo;

public class GetOrderRateInfoResponse extends BaseOutDo {
	private OrderRateInfoData data;

	@Override
	public OrderRateInfoData getData() {
		return data;
	}
	public void setData(OrderRateInfoData data) {
		this.data = data;
	}
}
