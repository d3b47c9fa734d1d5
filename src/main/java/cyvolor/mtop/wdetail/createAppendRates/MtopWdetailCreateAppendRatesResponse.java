package cyvolor.mtop.wdetail.createAppendRates;

import android.taobao.apirequest.BaseOutDo;

/**
 * Typed response for submitting an appended review; getData returns
 * MtopWdetailCreateAppendRatesResponseData, a data class with no fields.
 */
public class MtopWdetailCreateAppendRatesResponse extends BaseOutDo {
	private MtopWdetailCreateAppendRatesResponseData data;

	@Override
	public MtopWdetailCreateAppendRatesResponseData getData() {
		return data;
	}

	public void setData(MtopWdetailCreateAppendRatesResponseData data) {
		this.data = data;
	}
}
