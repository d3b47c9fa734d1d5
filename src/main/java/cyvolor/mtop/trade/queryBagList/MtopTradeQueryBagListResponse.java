package cyvolor.mtop.trade.queryBagList;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response holding the cart listing as a raw string; getData narrows BaseOutDo's accessor to
 * String.
 */
public class MtopTradeQueryBagListResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
