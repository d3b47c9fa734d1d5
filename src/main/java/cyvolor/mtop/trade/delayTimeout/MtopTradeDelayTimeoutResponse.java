/*
 * Response wrapper for delayTimeout whose typed getData returns an
 * MtopTradeDelayTimeoutResponseData, which declares no fields of its own.
 */
package cyvolor.mtop.trade.delayTimeout;

import android.taobao.apirequest.BaseOutDo;

public class MtopTradeDelayTimeoutResponse extends BaseOutDo {
	private MtopTradeDelayTimeoutResponseData data;
	@Override
	public MtopTradeDelayTimeoutResponseData getData() {
		return data;
	}
	public void setData(MtopTradeDelayTimeoutResponseData data) {
		this.data = data;
	}
}
