/*
 * Handles a failed top-promotion call. It logs the event and reports an availability error under
 * the shop tracking key. No further request is started.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;
import unnamed.UtLogger;

public class ShopTopPromotionHelper$8 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$8(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopTopPromotionHelper", ApiEventLogHelper.makeLogInfo(event));
        // The detail joins seller id and API code with a colon. For example, seller 42 with code X
        // gives "42:X".
        UtLogger.errorAvailability(R.string.ut_shop,"loadtoppromotion_error", "load top promotion error", ShopTopPromotionHelper.getSellerId(helper) + ":" + event.getApiCode());
    }
}
