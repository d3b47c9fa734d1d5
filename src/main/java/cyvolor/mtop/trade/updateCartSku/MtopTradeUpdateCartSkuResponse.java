package cyvolor.mtop.trade.updateCartSku;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response holding the SKU change result as a raw string; getData narrows BaseOutDo's accessor to
 * String.
 */
public class MtopTradeUpdateCartSkuResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
