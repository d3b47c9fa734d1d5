/*
 * Response wrapper for the login call; its getData override returns the narrower login data type
 * that setData stores.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoClientSysLoginResponse extends BaseOutDo {

	private ComTaobaoClientSysLoginResponseData data;

	@Override
	public ComTaobaoClientSysLoginResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoClientSysLoginResponseData data) {
		this.data = data;
	}

}
