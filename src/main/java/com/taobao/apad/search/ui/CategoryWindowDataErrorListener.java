/*
 * Reacts to data errors from a category request by showing the owning window's error page with a
 * refresh action and hiding its list. It does this only when the failed request carried no
 * category id.
 */
package com.taobao.apad.search.ui;

import android.view.View;

import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import cyvolor.com.taobao.search.api.getCategory.ComTaobaoSearchApiGetCategoryRequest;

import unnamed.CategoryRefreshClickListener;
import unnamed.CategoryWindow;

/**
 * 
 *         更新类目失败事件实现
 */
public class CategoryWindowDataErrorListener implements IBusinessListener<LogicEvent.DataErrorEvent> {

	public final CategoryWindow owner;

	public CategoryWindowDataErrorListener(CategoryWindow owner) {
		this.owner = owner;
	}

	@Happen(needFired = false, stopPropagation = true)
	@Override
	public void onHappen(LogicEvent.DataErrorEvent event) {
		if (event.getRequest() instanceof ComTaobaoSearchApiGetCategoryRequest) {
			// 获取API请求的类型
			ComTaobaoSearchApiGetCategoryRequest request = (ComTaobaoSearchApiGetCategoryRequest) event
					.getRequest();
			// 展开所有的入口是catId为null或空
			if (request.getCatId() == null || request.getCatId().trim().isEmpty()) {
				// 获取LoadPage自定义控件展示类目数据错误页
				CategoryWindow.getLoadPage(owner).showError(LoadPage.errorIcon9, "无网络", "点击刷新类目",
						new CategoryRefreshClickListener(this));
				// 获取ListView控件，隐藏
				CategoryWindow.getListView(owner).setVisibility(View.GONE);
			}
		}
	}
}
