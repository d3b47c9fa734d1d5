/*
 * Pulls the shop category list out of a successful API event on a background thread. Back on the
 * UI thread, it stores the list in the owning helper and notifies the helper's listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltara.framework.event.APIEvent;

import cyvolor.com.taobao.search.api.getCatInfoInShop.ComTaobaoSearchApiGetCatInfoInShopResponse;

/**
 * 请求OK，后台解析json，完成后回调callback
 * 
 */

class CategoryInfoTask extends AsyncTask<Void, Void, CategoryList> {

	final ShopCategoryInfoHelper owner;
	final APIEvent.SuccessEvent event;

	CategoryInfoTask(ShopCategoryInfoHelper owner,
			APIEvent.SuccessEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	protected CategoryList doInBackground(Void... params) {
		return parseResponse(params); // 解析接口数据
	}

	@Override
	protected void onPostExecute(CategoryList result) {
		applyResult(result);
	}

	// 解析接口数据，json
	protected CategoryList parseResponse(Void... params) {
		ComTaobaoSearchApiGetCatInfoInShopResponse response = event
				.getResponse(ComTaobaoSearchApiGetCatInfoInShopResponse.class);
		// A missing response gives null, which applyResult treats as nothing to apply.
		return response == null ? null : response.getData();
	}

	// 完成解析，callback调用
	protected void applyResult(CategoryList rst) {
		// A null result leaves the owner's previous data untouched and the listener silent. The
		// listener gets a null argument, so it must read owner.data itself.
		if (rst != null) {
			owner.data = rst;
			owner.listener.onDataChanged(null);
		}
	}

}
