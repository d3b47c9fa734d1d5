package cyvolor.mtop.order.queryOrderDetail;

import android.taobao.apirequest.BaseOutDo;

/**
 * data stays null until setData is called, so getData can return null.
 */
public class MtopOrderQueryOrderDetailResponse extends BaseOutDo {

	private MtopOrderQueryOrderDetailResponseData data;

	/**
	 * @return the data
	 */
	public MtopOrderQueryOrderDetailResponseData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(MtopOrderQueryOrderDetailResponseData data) {
		this.data = data;
	}

}
