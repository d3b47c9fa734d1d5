package cyvolor.mtop.trade.addBag;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response whose payload stays a raw string; getData narrows BaseOutDo's accessor to return
 * String.
 */
public class MtopTradeAddBagResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
