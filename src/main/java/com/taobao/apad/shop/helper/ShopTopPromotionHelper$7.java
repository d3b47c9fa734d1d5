/*
 * Handles a successful top-promotion call. It stores the parsed data on the helper and then binds
 * the promotion list from that stored value.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.shop.getWapShopTopPromotion.MtopShopGetWapShopTopPromotionResponse;

import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class ShopTopPromotionHelper$7 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopTopPromotionHelper helper;

    public ShopTopPromotionHelper$7(ShopTopPromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.SuccessEvent event) {
        MtopShopGetWapShopTopPromotionResponse response = event.getResponse(MtopShopGetWapShopTopPromotionResponse.class);
        // If the response does not parse, the previously stored top-promotion data stays unchanged
        // and nothing is bound.
        if (response == null) {
            return;
        }
        ShopTopPromotionHelper.setTopPromotionResponse(helper, response.getData());
        // The value is read back through the helper's getter, so what gets bound is the value just
        // stored.
        ShopTopPromotionHelper.callBindPromotionList(helper, ShopTopPromotionHelper.getTopPromotionResponse(helper));
    }
}
