/*
 * Holds an account string and an enabled flag from the user-info payload; the flag defaults to
 * false.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWirelessUserGetUserInfoResponseDataAlipay implements IMTOPDataObject {
	private String alipayAccount = null;
	/**
	 * Primitive, so absent data reads as false rather than null.
	 */
	private boolean alipayEnable = false;

	public String getAlipayAccount() {
		return this.alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public boolean isAlipayEnable() {
		return this.alipayEnable;
	}

	public void setAlipayEnable(boolean alipayEnable) {
		this.alipayEnable = alipayEnable;
	}
}
