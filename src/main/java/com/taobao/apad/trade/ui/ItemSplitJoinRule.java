/*
 * Rewrites a flat component list into a new list. Each item starts a group that absorbs the
 * following item-info, pay and promotion components, and every other component keeps its place.
 */
package com.taobao.apad.trade.ui;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseComponent2;
import unnamed.ComponentProcessor;
import unnamed.ComponentTag;
import unnamed.ItemComponent;
import unnamed.ItemComponentGroup;
import unnamed.ItemPayComponent;
import unnamed.PromotionComponent;

/**
 * 下单页商品：商品与其信息、价格数量、优惠合成一个 ItemComponentGroup，其余组件按原顺序保留
 */
public final class ItemSplitJoinRule implements ComponentProcessor {
	/**
	 * The fragment argument is not stored or used.
	 */
	public ItemSplitJoinRule(NewTradeFragment fragment) {
	}

	@Override
	public List<BaseComponent2> execute(List<BaseComponent2> cpts) {
		// The group stays active after unrelated components. So [Item1, B, Promo] yields
		// [Group(Item1, Promo), B]: the Promo joins Item1's group even though B came between them.
		ItemComponentGroup group = null;
		List<BaseComponent2> components = new ArrayList<BaseComponent2>(cpts.size());
		for (BaseComponent2 cpt : cpts) {
			if (cpt instanceof ItemComponent) {
				group = new ItemComponentGroup((ItemComponent) cpt);
				components.add(group);
			} else if (group != null && ComponentTag.getComponentTagByDesc(cpt.getTag()) == ComponentTag.ITEM_INFO) {
				group.setItemInfoComponent(cpt);
			} else if (group != null && cpt instanceof ItemPayComponent) {
				group.setItemPayComponent((ItemPayComponent) cpt);
			} else if (group != null && cpt instanceof PromotionComponent) {
				group.setPromotionComponent((PromotionComponent) cpt);
			} else {
				components.add(cpt);
			}
		}
		return components;
	}
}
