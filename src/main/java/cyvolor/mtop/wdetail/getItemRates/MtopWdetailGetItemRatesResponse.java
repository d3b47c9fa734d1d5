/*
 * Response wrapper whose getData override narrows BaseOutDo's result to
 * MtopWdetailGetItemRatesResponseData.
 */
package cyvolor.mtop.wdetail.getItemRates;

import android.taobao.apirequest.BaseOutDo;

public class MtopWdetailGetItemRatesResponse extends BaseOutDo {
	private MtopWdetailGetItemRatesResponseData data;

	@Override
	public MtopWdetailGetItemRatesResponseData getData() {
		return data;
	}

	public void setData(MtopWdetailGetItemRatesResponseData data) {
		this.data = data;
	}
}
