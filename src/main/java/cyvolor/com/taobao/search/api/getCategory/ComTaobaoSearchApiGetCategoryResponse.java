/*
 * getData returns the category result as ComTaobaoSearchApiGetCategoryResponseData, which holds
 * the category list and a nextIndex, or null until setData stores it.
 */
package cyvolor.com.taobao.search.api.getCategory;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoSearchApiGetCategoryResponse extends BaseOutDo {
	private ComTaobaoSearchApiGetCategoryResponseData data;

	@Override
	public ComTaobaoSearchApiGetCategoryResponseData getData() {
		return data;
	}
	public void setData(ComTaobaoSearchApiGetCategoryResponseData data) {
		this.data = data;
	}
}
