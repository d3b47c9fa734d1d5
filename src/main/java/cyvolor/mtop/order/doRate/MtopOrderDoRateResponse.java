/*
 * Response wrapper for the rating call; getData is overridden to return
 * MtopOrderDoRateResponseData, held in a settable field.
 */
package cyvolor.mtop.order.doRate;

import android.taobao.apirequest.BaseOutDo;

public class MtopOrderDoRateResponse extends BaseOutDo {
	private MtopOrderDoRateResponseData data;

	@Override
	public MtopOrderDoRateResponseData getData() {
		return data;
	}

	public void setData(MtopOrderDoRateResponseData data) {
		this.data = data;
	}
	
}
