/*
 * Handles a failed module-data call by logging the event under the helper's tag and then starting
 * the top-promotion request anyway. A failure here therefore does not stop the next request.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$2 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$2(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopTopPromotionHelper", ApiEventLogHelper.makeLogInfo(event));
        // This is the same request the success path starts, using the request object held by the
        // helper.
        ShopTopPromotionHelper.getTopPromotionBusiness(helper).getShopTopPromotion(ShopTopPromotionHelper.getTopPromotionRequest(helper));
    }
}
