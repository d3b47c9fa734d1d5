/*
 * Response wrapper whose getData override narrows BaseOutDo's result to WwStatusData; data starts
 * null.
 */
package cyvolor.mtop.ww.wwstatusbatch;

import android.taobao.apirequest.BaseOutDo;

import unnamed.WwStatusData;

public class MtopWwWwstatusbatchResponse extends BaseOutDo {
	private WwStatusData data=null;

	@Override
	public WwStatusData getData() {
		return data;
	}

	public void setData(WwStatusData data) {
		this.data = data;
	}
}
