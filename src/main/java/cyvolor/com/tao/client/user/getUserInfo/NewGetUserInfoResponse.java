/*
 * Response type whose getData always returns null, so it exposes no payload.
 */
package cyvolor.com.tao.client.user.getUserInfo;

import android.taobao.apirequest.BaseOutDo;

public class NewGetUserInfoResponse extends BaseOutDo {
	/**
	 * 不读取返回数据
	 */
	@Override
	public Object getData() {
		return null;
	}
}
