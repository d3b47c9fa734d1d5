package cyvolor.mtop.trade.adjustBuildOrder;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response keeping the adjusted order page as a raw string; getData overrides BaseOutDo's accessor
 * with a String return.
 */
public class MtopTradeAdjustBuildOrderResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
