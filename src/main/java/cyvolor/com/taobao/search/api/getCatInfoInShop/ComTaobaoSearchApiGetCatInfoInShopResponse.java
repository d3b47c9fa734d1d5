/*
 * getData returns the shop's categories as a CategoryList, or null until setData stores it.
 */
package cyvolor.com.taobao.search.api.getCatInfoInShop;

import android.taobao.apirequest.BaseOutDo;

import unnamed.CategoryList;

public class ComTaobaoSearchApiGetCatInfoInShopResponse extends BaseOutDo {
	private CategoryList data;

	@Override
	public CategoryList getData() {
		return data;
	}
	public void setData(CategoryList data) {
		this.data = data;
	}
}
