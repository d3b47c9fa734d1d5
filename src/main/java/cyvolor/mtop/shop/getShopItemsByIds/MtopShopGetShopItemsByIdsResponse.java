/*
 * Typed response for getShopItemsByIds, where getData overrides the base accessor with a covariant
 * return type, so callers read the payload without a cast.
 */
package cyvolor.mtop.shop.getShopItemsByIds;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopGetShopItemsByIdsResponse extends BaseOutDo{
	private MtopShopGetShopItemsByIdsResponseData data;

	@Override
	public MtopShopGetShopItemsByIdsResponseData getData() {
		return data;
	}

	public void setData(MtopShopGetShopItemsByIdsResponseData data) {
		this.data = data;
	}
}
