/*
 * Success listener for the shop category request: it marks the helper as loaded and then hands the
 * event to the helper's success handling.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopCategoryInfoHelper;

public class ShopCategoryInfoInShopHelper$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopCategoryInfoHelper helper;

    public ShopCategoryInfoInShopHelper$1(ShopCategoryInfoHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        // Set first, so the flag is already true while the success handler runs.
        helper.loaded = true;
        ShopCategoryInfoHelper.accessHandleSuccess(helper, event);
    }
}
