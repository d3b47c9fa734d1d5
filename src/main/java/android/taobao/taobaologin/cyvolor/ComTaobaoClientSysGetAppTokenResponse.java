/*
 * Response wrapper for the app-token call; its getData override returns the narrower app-token
 * data type that setData stores.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoClientSysGetAppTokenResponse extends BaseOutDo {

	private ComTaobaoClientSysGetAppTokenResponseData data;

	@Override
	public ComTaobaoClientSysGetAppTokenResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoClientSysGetAppTokenResponseData data) {
		this.data = data;
	}

}
