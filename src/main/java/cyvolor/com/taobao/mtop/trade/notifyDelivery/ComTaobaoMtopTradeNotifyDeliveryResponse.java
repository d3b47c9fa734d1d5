/*
 * Wraps the notifyDelivery reply by extending the base output type with a single data payload held
 * in a field.
 */
package cyvolor.com.taobao.mtop.trade.notifyDelivery;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoMtopTradeNotifyDeliveryResponse extends BaseOutDo{
	private ComTaobaoMtopTradeNotifyDeliveryResponseData data;
	public ComTaobaoMtopTradeNotifyDeliveryResponseData getData() {
		return this.data;
		}
	public void setData(ComTaobaoMtopTradeNotifyDeliveryResponseData data) {
		this.data = data;
		}
	}
