/*
 * Response wrapper whose getData override narrows the base return type to the auto-login data
 * object stored by setData.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoClientSysAutoLoginResponse extends BaseOutDo {

	private ComTaobaoClientSysAutoLoginResponseData data;

	@Override
	public ComTaobaoClientSysAutoLoginResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoClientSysAutoLoginResponseData data) {
		this.data = data;
	}

}
