/*
 * Handles failure events by showing a fixed operation-failed message in a MessageBox. No fragment
 * state changes.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.MessageBox;
import unnamed.SearchFragment;

/***
 * 订阅HistoryClearConnection请求Failure事件。 提示操作失败。
 */
public class HistoryClearFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
	final SearchFragment owner;

	public HistoryClearFailureListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Happen(stopPropagation = true)
	@Override
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		// Each event builds its own MessageBox instance, so no message box is shared between
		// events.
		MessageBox messageBox = new MessageBox();
		messageBox.show("操作失败");
	}
}
