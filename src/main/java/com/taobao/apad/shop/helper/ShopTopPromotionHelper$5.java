/*
 * Handles a failed page-render module-data call. It logs the event, then starts the act-center
 * module-data request anyway, so that request is not lost on failure.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$5 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$5(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopTopPromotionHelper", ApiEventLogHelper.makeLogInfo(event));
        // This is the same request and stored request object as the success path, so all three
        // outcomes lead on to it.
        ShopTopPromotionHelper.getActCenterBusiness(helper).getActCenterPageModuleData(ShopTopPromotionHelper.getActCenterRequest(helper));
    }
}
