/*
 * HTTP callback for an item's static detail. Success goes to SecKillManager.handleStaticDetail
 * with the item id and the caller's callback. An access-denied error code repeats the request
 * through the API base's Mtop call; other failures reach the caller's callback if set.
 */
package unnamed;

import android.taobao.apirequest.ApiResult;

class StaticDetailCallback implements ApiCallback {
		final SecKillManager manager;
		final String itemId;
		
		final ApiCallback callback;
		
		StaticDetailCallback(SecKillManager manager,String itemId, ApiCallback callback) {
			super();
			this.manager = manager;
			this.itemId = itemId;
			this.callback = callback;
		}

		@Override
		public void onSucess(Object result) {
			manager.handleStaticDetail(itemId, callback, result);
		}

		@Override
		public void onFaild(Object result) {
			ApiResult r = (ApiResult) result;
			if ("FAIL_SYS_ACCESS_DENIED".equals(r.getErrCode())) {
				manager.callback.getStaticDetailFromMtop(itemId, callback);
			} else {
				if (callback != null) {
					callback.onFaild(result);
				}
			}
		}
	}
