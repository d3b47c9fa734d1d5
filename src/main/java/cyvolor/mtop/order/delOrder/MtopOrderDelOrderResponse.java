/*
 * Response wrapper for order deletion whose getData override narrows the return type to
 * MtopOrderDelOrderResponseData, held in a settable field.
 */
package cyvolor.mtop.order.delOrder;

import android.taobao.apirequest.BaseOutDo;

public class MtopOrderDelOrderResponse extends BaseOutDo {
	private MtopOrderDelOrderResponseData data;

	@Override
	public MtopOrderDelOrderResponseData getData() {
		return data;
	}

	public void setData(MtopOrderDelOrderResponseData data) {
		this.data = data;
	}
	
}
