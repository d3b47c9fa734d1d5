/*
 * Reply bean holding one OrderData. getData overrides the BaseOutDo method with that narrower type
 * and returns null until setData runs.
 */
package cyvolor.mtop.chongzhimobile.createFlowCardOrder;

import android.taobao.apirequest.BaseOutDo;

import unnamed.OrderData;

public class MtopChongzhiCreateFlowCardOrderResponse extends BaseOutDo {
	private OrderData data;
	@Override
	public OrderData getData() {
		return data;
	}
	public void setData(OrderData data) {
		this.data = data;
	}
}
