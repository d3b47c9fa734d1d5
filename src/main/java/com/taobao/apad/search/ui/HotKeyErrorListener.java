/*
 * Marks the owner's hot-word area as empty when a hot-word request reports an error. The failure
 * and system-mistake listeners make the same call.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;

/**
 * 订阅HotKeyConnection请求Error事件。
 */
public class HotKeyErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
	final SearchFragment owner;

	public HotKeyErrorListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	@Happen(stopPropagation = true)
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
		SearchFragment.setHotKeyEmptyState(owner, true);
	}
}
