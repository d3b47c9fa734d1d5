/*
 * Typed response for getWapShopInfo, whose payload is a ShopInfo returned directly by the
 * covariant getData override.
 */
package cyvolor.mtop.shop.getWapShopInfo;

import android.taobao.apirequest.BaseOutDo;

import unnamed.ShopInfo;

public class MtopShopGetWapShopInfoResponse extends BaseOutDo{
	private ShopInfo data;

	@Override
	public ShopInfo getData() {
		return data;
	}

	public void setData(ShopInfo data) {
		this.data = data;
	}
}
