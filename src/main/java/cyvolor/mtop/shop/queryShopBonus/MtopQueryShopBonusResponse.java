/*
 * Holds the decoded reply of the buyer-bonus query, with getData overriding the BaseOutDo accessor
 * to return the ShopBonusData2 payload typed.
 */
package cyvolor.mtop.shop.queryShopBonus;

import android.taobao.apirequest.BaseOutDo;

import unnamed.ShopBonusData2;

public class MtopQueryShopBonusResponse extends BaseOutDo {
	private ShopBonusData2 data;

	@Override
	public ShopBonusData2 getData() {
		return data;
	}

	public void setData(ShopBonusData2 data) {
		this.data = data;
	}
}
