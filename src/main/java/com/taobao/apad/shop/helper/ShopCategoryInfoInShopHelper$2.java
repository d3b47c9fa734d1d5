/*
 * Failure listener for the shop category request, marked stopPropagation: it logs the event,
 * clears the helper's loaded flag and reports an availability error built from the shop id and the
 * API code.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import unnamed.ShopCategoryInfoHelper;
import unnamed.UtLogger;

public class ShopCategoryInfoInShopHelper$2 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopCategoryInfoHelper helper;

    public ShopCategoryInfoInShopHelper$2(ShopCategoryInfoHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopCategoryInfoInShopHelper", ApiEventLogHelper.makeLogInfo(event));
        helper.loaded = false;
        // The last argument has the form shopId:apiCode, so shop 123 gives "123:" followed by the
        // event's API code.
        UtLogger.errorAvailability(R.string.ut_shop, "loadcategory_error", "load shop category error",
                ShopCategoryInfoHelper.accessShopId(helper) + ":" + event.getApiCode());
    }
}
