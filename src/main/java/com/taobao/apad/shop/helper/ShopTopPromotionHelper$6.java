/*
 * Handles an error event from the page-render module-data call. It logs the event and still starts
 * the act-center module-data request, just as the failure listener does.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$6 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$6(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge("ShopTopPromotionHelper", ApiEventLogHelper.makeLogInfo(event));
        // This has the same effect as the success and failure paths, so an error does not break
        // the chain of requests.
        ShopTopPromotionHelper.getActCenterBusiness(helper).getActCenterPageModuleData(ShopTopPromotionHelper.getActCenterRequest(helper));
    }
}
