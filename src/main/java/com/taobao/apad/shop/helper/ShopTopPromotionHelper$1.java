/*
 * Handles a successful page-service module-data call: it starts the top-promotion request first,
 * then, if the response parses, stores its data on the helper and binds the top banner from that
 * stored value.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.taobao.pageService.moduleData.MtopTaobaoPageServiceModuleDataResponse;

import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$1(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.SuccessEvent event) {
        // This runs before the response is read, so the top-promotion request goes out even when
        // the response is null.
        ShopTopPromotionHelper.getTopPromotionBusiness(helper).getShopTopPromotion(ShopTopPromotionHelper.getTopPromotionRequest(helper));
        MtopTaobaoPageServiceModuleDataResponse response = event.getResponse(MtopTaobaoPageServiceModuleDataResponse.class);
        if (response != null) {
            ShopTopPromotionHelper.setActCenterResponse(helper, response.getData());
            ShopTopPromotionHelper.callBindTopBanner(helper, ShopTopPromotionHelper.getActCenterResponse(helper));
        }
    }
}
