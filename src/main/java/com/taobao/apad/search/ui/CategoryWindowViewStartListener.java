/*
 * Holds the owning CategoryWindow and receives view-start events, but the handler body is empty,
 * so the event changes no state.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.CategoryWindow;

public class CategoryWindowViewStartListener implements IBusinessListener<LogicEvent.ViewStartEvent> {

	final CategoryWindow owner;

	public CategoryWindowViewStartListener(CategoryWindow owner) {
		this.owner = owner;

	}

	@Override
	public void onHappen(LogicEvent.ViewStartEvent event) {
	}

}
