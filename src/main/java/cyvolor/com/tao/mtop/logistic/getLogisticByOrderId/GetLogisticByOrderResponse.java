/*
 * Wraps the logistics result: getData returns a GetLogisticByOrderData instead of a plain Object,
 * and holds whatever setData stored.
 */
package cyvolor.com.tao.mtop.logistic.getLogisticByOrderId;

import android.taobao.apirequest.BaseOutDo;

public class GetLogisticByOrderResponse extends BaseOutDo {
	private GetLogisticByOrderData data;

	@Override
	public GetLogisticByOrderData getData() {
		return data;
	}
	public void setData(GetLogisticByOrderData data) {
		this.data = data;
	}
}
