/*
 * Handles an error event from the module-data call. It logs the event, then still starts the
 * top-promotion request, so the chain goes on as it does after a failure.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$3 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$3(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge("ShopTopPromotionHelper", ApiEventLogHelper.makeLogInfo(event));
        // This uses the same business object and stored request as the success and failure
        // listeners.
        ShopTopPromotionHelper.getTopPromotionBusiness(helper).getShopTopPromotion(ShopTopPromotionHelper.getTopPromotionRequest(helper));
    }
}
