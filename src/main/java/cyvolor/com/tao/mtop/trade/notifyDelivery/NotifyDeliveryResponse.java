/*
 * Delivery-reminder response with no payload, so getData returns null.
 */
package cyvolor.com.tao.mtop.trade.notifyDelivery;

import android.taobao.apirequest.BaseOutDo;

public class NotifyDeliveryResponse extends BaseOutDo {
	@Override
	public Object getData() {
		return null;
	}

}
