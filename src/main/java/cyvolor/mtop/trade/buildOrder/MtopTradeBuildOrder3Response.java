/*
 * Response wrapper for the build-order call that keeps its payload as a raw, unparsed String.
 */
package cyvolor.mtop.trade.buildOrder;

import android.taobao.apirequest.BaseOutDo;

public class MtopTradeBuildOrder3Response extends BaseOutDo{
	private String data=null;
	
	@Override
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}
