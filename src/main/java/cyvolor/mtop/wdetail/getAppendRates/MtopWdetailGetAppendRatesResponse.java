/*
 * Typed response for fetching appendable reviews; getData returns
 * MtopWdetailGetAppendRatesResponseData, and the Tmall response class reuses this shape by
 * extending it.
 */
package cyvolor.mtop.wdetail.getAppendRates;

import android.taobao.apirequest.BaseOutDo;

public class MtopWdetailGetAppendRatesResponse extends BaseOutDo {
	private MtopWdetailGetAppendRatesResponseData data;

	@Override
	public MtopWdetailGetAppendRatesResponseData getData() {
		return data;
	}
	public void setData(MtopWdetailGetAppendRatesResponseData data) {
		this.data = data;
	}
}
