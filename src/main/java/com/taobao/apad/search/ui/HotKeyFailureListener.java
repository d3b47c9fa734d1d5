/*
 * Marks the owner's hot-word area as empty on a failure event. The error and system-mistake
 * listeners make the same call, so every non-success outcome ends in that state.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.SearchFragment;

/**
 * 订阅HotKeyConnection请求Failure事件。
 */
public class HotKeyFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
	final SearchFragment owner;

	public HotKeyFailureListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Happen(stopPropagation = true)
	@Override
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		SearchFragment.setHotKeyEmptyState(owner, true);
	}
}
