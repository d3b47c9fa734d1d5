/*
 * getData returns the shop search result as ComTaobaoSearchApiGetShopListResponseData, or null
 * until setData stores it.
 */
package cyvolor.com.taobao.search.api.getShopList;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoSearchApiGetShopListResponse extends BaseOutDo {
	private ComTaobaoSearchApiGetShopListResponseData data;

	@Override
	public ComTaobaoSearchApiGetShopListResponseData getData() {
		return data;
	}
	public void setData(ComTaobaoSearchApiGetShopListResponseData data) {
		this.data = data;
	}
}
