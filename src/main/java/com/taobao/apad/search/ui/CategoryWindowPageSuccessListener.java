/*
 * Handles a successful category page load for a CategoryWindow. If the data is missing or empty,
 * it shows the LoadPage error with a refresh listener and hides the list. Otherwise it hides the
 * LoadPage, shows the list and picks a node list to rebuild: the children found under the
 * adapter's group for a non-blank request catId, or the group itself when catId is blank. The
 * rebuilt list starts with an "all" leaf node carrying the parent catId, followed by one node per
 * CategoryData item. The adapter is then notified.
 */
package com.taobao.apad.search.ui;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.view.LoadPage;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import java.util.ArrayList;

import cyvolor.com.taobao.search.api.getCategory.ComTaobaoSearchApiGetCategoryRequest;

import unnamed.CategoryClearClickListener;
import unnamed.CategoryData;
import unnamed.CategoryWindow;
import unnamed.TreeNode;

/**
 * 
 *         更新类目成功实现
 */
public class CategoryWindowPageSuccessListener implements IBusinessListener<LogicEvent.PageSuccessEvent> {

	/**
	 * Every view, the adapter and the context are reached through static accessors on this window,
	 * so the changes made here land in its shared state.
	 */
	public final CategoryWindow owner;

	public CategoryWindowPageSuccessListener(CategoryWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onHappen(LogicEvent.PageSuccessEvent event) {
		// 判断返回的数据类型是否为空，没数据展示错误页
		if (event == null || event.getLogic().getPageDataList() == null
				|| event.getLogic().getPageDataList().size() <= 0
				|| event.getLogic().getPageDataList().get(0).data == null) {
			// 获取LoadPage自定义控件展示类目数据错误页
			CategoryWindow.getLoadPage(owner).showError(LoadPage.errorIcon3, "未找到相关数据", "点击刷新类目",
					new CategoryClearClickListener(this));
			// 获取ListView控件，隐藏
			CategoryWindow.getListView(owner).setVisibility(View.GONE);
			// Returning here leaves the adapter's node lists unchanged.
			return;
		}
		// 非空，获取Loadpage隐藏，ListView控件显示
		CategoryWindow.getLoadPage(owner).hide();
		CategoryWindow.getListView(owner).setVisibility(View.VISIBLE);

		ArrayList<TreeNode> item = null;
		// Stays 0 for a blank or null catId, which later marks the "all" node as selected; a
		// non-numeric catId makes Long.valueOf throw after the list is already visible.
		long catId = 0;
		// 获取API请求的类型
		if (event.getRequest() instanceof ComTaobaoSearchApiGetCategoryRequest) {
			// 获取API请求的类型
			ComTaobaoSearchApiGetCategoryRequest request = (ComTaobaoSearchApiGetCategoryRequest) event
					.getRequest();
			// 展开所有的入口是catId为null或空
			if (request.getCatId() != null && !request.getCatId().trim().isEmpty()) {
				// 获取商品类目的ID
				catId = Long.valueOf(request.getCatId());
				// 返回商品类目的子节点Tree
				item = CategoryWindow.lookupChildrenList(owner, CategoryWindow.getAdapter(owner).getGroup(), catId);
			} else { // 展开所有的商品类目入口
				// 获取当期类目
				item = CategoryWindow.getAdapter(owner).getGroup();
			}
		}

		// Item stays null when the request is not a category request or the lookup finds no
		// children list, so nothing is rebuilt even though the list was made visible.
		if (item != null) {
			// 删除所有节点
			item.clear();
			// 添加不限类目节点
			TreeNode allNode = new TreeNode();
			// 节点的数据
			CategoryData parentData = new CategoryData();
			// 保存父节点的目录ID
			parentData.setCatId(catId);
			// 保存父节点为树叶
			parentData.setLeaf(true);
			// 保存父节点的名称
			parentData.setName(CategoryWindow.getContext(owner).getResources().getString(R.string.common_goods_category_all));
			// 根目录选择不限
			if (catId <= 0) {
				// For example, a blank catId gives 0 and selects this node, while catId "12"
				// leaves it unselected.
				allNode.setSelected(true);
				// 将折叠节点附加到监听选中器
				CategoryWindow.selectItem(owner, allNode);
			}
			// 保存折叠节点数据
			allNode.setItemData(parentData);

			// The "all" node is always first, so the child nodes follow it in response order.
			item.add(allNode);

			// Entries whose data is not CategoryData are skipped, not turned into nodes.
			for (ItemDataObject data : event.getLogic().getPageDataList().get(0).data) {
				// 获取item是CategoryData的对象实例
				if (data.getData() instanceof CategoryData) {
					// 获取折叠节点的数据
					CategoryData categoryData = (CategoryData) data.getData();
					// 树节点Tree
					TreeNode node = new TreeNode();
					// 节点的缓存数据
					node.setItemData(categoryData);
					// 把新的类目折叠节点添加到展示列表中
					item.add(node);
				}
			}

			// 通知更新适配器
			CategoryWindow.getAdapter(owner).notifyDataSetChanged();
		}
	}

}
