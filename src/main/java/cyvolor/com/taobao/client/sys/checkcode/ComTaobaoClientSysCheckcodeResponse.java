/*
 * Check-code response whose getData narrows the return type to CheckCodeInfo; the data stays null
 * until setData is called.
 */
package cyvolor.com.taobao.client.sys.checkcode;

import android.taobao.apirequest.BaseOutDo;

import unnamed.CheckCodeInfo;

public class ComTaobaoClientSysCheckcodeResponse extends BaseOutDo {
	private CheckCodeInfo data;

	@Override
	public CheckCodeInfo getData() {
		return this.data;
	}

	public void setData(CheckCodeInfo data) {
		this.data = data;
	}
}
