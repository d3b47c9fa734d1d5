/*
 * getData returns one page of shop items as ComTaobaoSearchApiGetShopItemListResponseData, or null
 * until setData stores it.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoSearchApiGetShopItemListResponse extends BaseOutDo {
	private ComTaobaoSearchApiGetShopItemListResponseData data;

	@Override
	public ComTaobaoSearchApiGetShopItemListResponseData getData() {
		return data;
	}
	public void setData(ComTaobaoSearchApiGetShopItemListResponseData data) {
		this.data = data;
	}
}
