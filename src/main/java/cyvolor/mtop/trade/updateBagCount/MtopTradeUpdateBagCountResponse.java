package cyvolor.mtop.trade.updateBagCount;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response keeping the count update result as a raw string; getData overrides the inherited
 * accessor with a String return.
 */
public class MtopTradeUpdateBagCountResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
