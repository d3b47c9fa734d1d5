/*
 * Handles a successful page-render module-data call. It binds the act-center entries from the
 * response data when there is data. Then it logs a short marker and starts the act-center
 * module-data request, whatever the response held.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.taobao.pageRenderService.getModuleData.MtopTaobaoPageRenderServiceGetModuleDataResponse;
import cyvolor.mtop.taobao.pageRenderService.getModuleData.MtopTaobaoPageRenderServiceGetModuleDataResponseData;

import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$4 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$4(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.SuccessEvent event) {
        MtopTaobaoPageRenderServiceGetModuleDataResponse response = event.getResponse(MtopTaobaoPageRenderServiceGetModuleDataResponse.class);
        // Both the parsed response and its data must be non-null. If either is missing, binding is
        // skipped, but the request below still runs.
        if (null != response && null != response.getData()) {
            MtopTaobaoPageRenderServiceGetModuleDataResponseData data = response.getData();
            ShopTopPromotionHelper.callBindActCenterEntries(helper, data);
        }
        TaoLog.Loge("ShopTopPromotionHelper", " - -");
        // This runs in every case, so the act-center request follows this call even when nothing
        // was bound.
        ShopTopPromotionHelper.getActCenterBusiness(helper).getActCenterPageModuleData(ShopTopPromotionHelper.getActCenterRequest(helper));

    }
}
