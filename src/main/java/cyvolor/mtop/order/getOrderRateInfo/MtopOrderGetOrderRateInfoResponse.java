/*
 * Response wrapper for the rate-info call; its getData override narrows the return type to
 * MtopOrderGetOrderRateInfoResponseData, stored in a settable field.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import android.taobao.apirequest.BaseOutDo;

public class MtopOrderGetOrderRateInfoResponse extends BaseOutDo {
	private MtopOrderGetOrderRateInfoResponseData data;

	@Override
	public MtopOrderGetOrderRateInfoResponseData getData() {
		return data;
	}

	public void setData(MtopOrderGetOrderRateInfoResponseData data) {
		this.data = data;
	}

}
