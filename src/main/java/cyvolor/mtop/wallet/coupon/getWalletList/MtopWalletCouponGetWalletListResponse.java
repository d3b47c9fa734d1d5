/*
 * Response whose payload is a CouponWalletData object rather than a raw string; getData returns
 * that type in place of BaseOutDo's.
 */
package cyvolor.mtop.wallet.coupon.getWalletList;

import android.taobao.apirequest.BaseOutDo;

import unnamed.CouponWalletData;

public class MtopWalletCouponGetWalletListResponse extends BaseOutDo {
	private CouponWalletData data;

	@Override
	public CouponWalletData getData() {
		return data;
	}
	public void setData(CouponWalletData data) {
		this.data = data;
	}
}
