/*
 * Typed response envelope for the user-info call; getData narrows the base return type and returns
 * null until setData has run.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoWirelessUserGetUserInfoResponse extends BaseOutDo {
	private ComTaobaoWirelessUserGetUserInfoResponseData data;

	@Override
	public ComTaobaoWirelessUserGetUserInfoResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoWirelessUserGetUserInfoResponseData data) {
		this.data = data;
	}
}
