/*
 * Wraps the reply of the newmypath call and returns its MtopTaobaoMustangNewmypathResponseData
 * payload through a covariant getData override. The payload is null until setData is called.
 */
package cyvolor.mtop.taobao.mustang.newmypath;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoMustangNewmypathResponse extends BaseOutDo {
	private MtopTaobaoMustangNewmypathResponseData data;

	@Override
	public MtopTaobaoMustangNewmypathResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMustangNewmypathResponseData data) {
		this.data = data;
	}
}
