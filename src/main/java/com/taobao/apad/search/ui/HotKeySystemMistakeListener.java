/*
 * Marks the owner's hot-word area as empty on a system-mistake event, matching the error and
 * failure listeners so the grid is never left half-filled.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;

/**
 * 订阅HotKeyConnection请求SystemMistake事件。
 */
public class HotKeySystemMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
	final SearchFragment owner;

	public HotKeySystemMistakeListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Happen(stopPropagation = true)
	@Override
	public void onHappen(APIEvent.SystemMistakeEvent systemMistakeEvent) {
		SearchFragment.setHotKeyEmptyState(owner, true);
	}
}
