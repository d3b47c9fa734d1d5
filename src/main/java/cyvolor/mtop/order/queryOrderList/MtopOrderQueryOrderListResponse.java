package cyvolor.mtop.order.queryOrderList;

import android.taobao.apirequest.BaseOutDo;

/**
 * data stays null until setData is called, so getData can return null.
 */
public class MtopOrderQueryOrderListResponse extends BaseOutDo {

	private MtopOrderQueryOrderListResponseData data;

	/**
	 * @return the data
	 */
	public MtopOrderQueryOrderListResponseData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(MtopOrderQueryOrderListResponseData data) {
		this.data = data;
	}

}
