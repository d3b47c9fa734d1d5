package cyvolor.mtop.trade.batchDelBag;

import android.taobao.apirequest.BaseOutDo;

/**
 * Response keeping the batch-delete result as a raw string; getData overrides BaseOutDo's accessor
 * with a String return.
 */
public class MtopTradeBatchDelBagResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
