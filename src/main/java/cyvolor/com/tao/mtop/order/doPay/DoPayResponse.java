/*
 * Result of the doPay call: getData returns the DoPayData stored by setData, or null until then.
 */
package cyvolor.com.tao.mtop.order.doPay;

import android.taobao.apirequest.BaseOutDo;

public class DoPayResponse extends BaseOutDo {
	private DoPayData data;

	@Override
	public DoPayData getData() {
		return data;
	}
	public void setData(DoPayData data) {
		this.data = data;
	}
}
