package com.taobao.apad.shop.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopCategoryInfoHelper;

/**
 * Listener for a successful category load; it marks the helper loaded and passes the event on.
 */
public class ShopCategoryInfoInShopHelper$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopCategoryInfoHelper this$0;

    public ShopCategoryInfoInShopHelper$1(ShopCategoryInfoHelper helper) {
        super();
        this$0 = helper;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        // Sets the loaded flag first, so it is already true while the success event is handled.
        this$0.loaded = true;
        ShopCategoryInfoHelper.accessHandleSuccess(this$0, event);
    }
}
