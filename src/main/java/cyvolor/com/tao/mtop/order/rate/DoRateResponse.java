/*
 * Response for rating an order; getData always returns null, so it exposes no payload.
 */
package cyvolor.com.tao.mtop.order.rate;

import android.taobao.apirequest.BaseOutDo;

public class DoRateResponse extends BaseOutDo {
	/**
	 * 不读取返回数据
	 */
	@Override
	public Object getData() {
		return null;
	}
}
