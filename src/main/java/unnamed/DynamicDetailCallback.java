/*
 * HTTP callback for an item's dynamic detail. Success goes to SecKillManager.handleDynamicDetail.
 * An access-denied error code repeats the request through the API base's Mtop call with the same
 * callback; any other failure reaches the caller's callback if set.
 */
package unnamed;

import android.taobao.apirequest.ApiResult;

class DynamicDetailCallback implements ApiCallback {
		final SecKillManager manager;
		final ApiCallback callback;
		final String itemId;
		
		DynamicDetailCallback(SecKillManager manager,ApiCallback callback,
				String itemId) {
			super();
			this.manager = manager;
			this.callback = callback;
			this.itemId = itemId;
		}

		@Override
		public void onSucess(Object result) {
			manager.handleDynamicDetail(callback, result);
		}

		@Override
		public void onFaild(Object result) {
			ApiResult r = (ApiResult) result;
			if ("FAIL_SYS_ACCESS_DENIED".equals(r.getErrCode())) {
				manager.callback.getDynamicDetailFromMtop(itemId, callback);
			} else {
				if (callback != null) {
					callback.onFaild(result);
				}
			}
		}
	}
