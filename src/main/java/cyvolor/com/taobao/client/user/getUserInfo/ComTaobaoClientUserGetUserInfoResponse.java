/*
 * Typed response holder: getData overrides the base method to return a SellerInfo, which stays
 * null until setData is called.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import android.taobao.apirequest.BaseOutDo;

import unnamed.SellerInfo;

public class ComTaobaoClientUserGetUserInfoResponse extends BaseOutDo {

	private SellerInfo data;

	@Override
	public SellerInfo getData() {
		return this.data;
	}

	public void setData(SellerInfo data) {
		this.data = data;
	}

}
