/*
 * Response whose getData always returns null, so no payload is ever exposed.
 */
package cyvolor.com.tao.mtop.order.queryCancelOrderInfo;

import android.taobao.apirequest.BaseOutDo;

public class CancelOrderInfoResponse extends BaseOutDo {
	/**
	 * 不读取返回数据
	 */
	@Override
	public Object getData() {
		return null;
	}
}
