/*
 * Response wrapper for createOrder whose getData override narrows the return type to the
 * structured MtopTradeCreateOrderResponseData instead of a raw string.
 */
package cyvolor.mtop.trade.createOrder;

import android.taobao.apirequest.BaseOutDo;

public class MtopTradeCreateOrder3Response extends BaseOutDo {
	private MtopTradeCreateOrderResponseData data;
	@Override
	public MtopTradeCreateOrderResponseData getData() {
		return data;
	}
	public void setData(MtopTradeCreateOrderResponseData data) {
		this.data = data;
	}
}
