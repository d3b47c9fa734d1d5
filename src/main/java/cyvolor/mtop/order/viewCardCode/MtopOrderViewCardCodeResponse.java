/*
 * Response wrapper for the card-code view; getData narrows the inherited return type to
 * MtopOrderViewCardCodeResponseData, and the field starts null until setData assigns it.
 */
package cyvolor.mtop.order.viewCardCode;

import android.taobao.apirequest.BaseOutDo;

public class MtopOrderViewCardCodeResponse extends BaseOutDo
{
	private MtopOrderViewCardCodeResponseData data;

	@Override
	public MtopOrderViewCardCodeResponseData getData()
	{
		return this.data;
	}

	public void setData(MtopOrderViewCardCodeResponseData data)
	{
		this.data = data;
	}
}
