package cyvolor.mtop.trade.bagToFavor;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response holding the move-to-favorites result as a raw string; getData narrows the inherited
 * accessor to String.
 */
public class MtopTradeBagToFavorResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
