/*
 * Error listener for the shop category request, marked stopPropagation: it clears the helper's
 * loaded flag and logs the event, but sends no availability report as the failure listener does.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import unnamed.ShopCategoryInfoHelper;

public class ShopCategoryInfoInShopHelper$3 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopCategoryInfoHelper helper;

    public ShopCategoryInfoInShopHelper$3(ShopCategoryInfoHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        // Cleared so the helper does not count as loaded after an error.
        helper.loaded = false;
        TaoLog.Loge("ShopCategoryInfoInShopHelper", ApiEventLogHelper.makeLogInfo(event));
    }
}
