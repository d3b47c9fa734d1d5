/*
 * Handles system-mistake events by showing the same fixed operation-failed message as the failure
 * listener, so both outcomes look identical to the user.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.MessageBox;
import unnamed.SearchFragment;

/***
 * 订阅HistoryClearConnection请求SystemMistake事件。 提示操作失败。
 */
public class HistoryClearSystemMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
	final SearchFragment owner;

	public HistoryClearSystemMistakeListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Happen(stopPropagation = true)
	@Override
	public void onHappen(APIEvent.SystemMistakeEvent systemMistakeEvent) {
		// Each event builds its own MessageBox instance rather than reusing one.
		MessageBox messageBox = new MessageBox();
		messageBox.show("操作失败");
	}
}
