/*
 * Response wrapper for the payment call; its getData override narrows the return type to
 * MtopOrderDoPayResponseData, stored in a settable field.
 */
package cyvolor.mtop.order.doPay;

import android.taobao.apirequest.BaseOutDo;

public class MtopOrderDoPayResponse extends BaseOutDo{

	private MtopOrderDoPayResponseData data;

	@Override
	public MtopOrderDoPayResponseData getData() {
		return data;
	}

	public void setData(MtopOrderDoPayResponseData data) {
		this.data = data;
	}        
	
}
