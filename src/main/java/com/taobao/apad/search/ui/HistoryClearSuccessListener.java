/*
 * Reacts to a successful history-clear call by parsing the response body as an ErrorStatus with
 * fastjson and reporting the result in a MessageBox. Only a status that parses and reports no
 * error clears the fragment's history adapter and switches it to the empty state.
 */
package com.taobao.apad.search.ui;

import com.alibaba.fastjson.JSON;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import unnamed.ErrorStatus;
import unnamed.MessageBox;
import unnamed.SearchFragment;

/***
 * 订阅HistoryClearConnection请求Success事件。 清空历史记录并提示结果。
 */
public class HistoryClearSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {
	final SearchFragment owner;

	public HistoryClearSuccessListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent event) {
		HttpResponse resp = event.getResponse(HttpResponse.class);
		ErrorStatus errorStatus = JSON.parseObject(resp.getData(), ErrorStatus.class);
		MessageBox messageBox = new MessageBox();
		// A null status is treated the same as an error and shows the failure message.
		if (errorStatus != null && !errorStatus.isHasError()) {
			if (SearchFragment.getHistoryAdapter(owner) != null) {
				SearchFragment.getHistoryAdapter(owner).clearData();
			}
			// The empty state is set even when no adapter exists, so the fragment shows empty
			// history either way.
			SearchFragment.setHistoryEmptyState(owner, true);
			messageBox.show("操作成功");
		} else {
			messageBox.show("操作失败");
		}
	}
}
