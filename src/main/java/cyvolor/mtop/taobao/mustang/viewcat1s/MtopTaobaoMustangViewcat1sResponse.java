/*
 * Wraps the reply of the viewcat1s call, returning the MtopTaobaoMustangViewcat1sResponseData
 * payload through the covariant getData override. The payload is null until setData runs.
 */
package cyvolor.mtop.taobao.mustang.viewcat1s;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoMustangViewcat1sResponse extends BaseOutDo {
	private MtopTaobaoMustangViewcat1sResponseData data;

	@Override
	public MtopTaobaoMustangViewcat1sResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMustangViewcat1sResponseData data) {
		this.data = data;
	}
}
