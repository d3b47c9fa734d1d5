package com.taobao.apad.shop.helper;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.shop.getWapShopTopPromotion.MtopShopGetWapShopTopPromotionResponse;

import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

/**
 * Last step of the request chain. Nothing more is requested after this.
 */
public class ShopTopPromotionHelper$7 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopTopPromotionHelper this$0;

    public ShopTopPromotionHelper$7(ShopTopPromotionHelper helper) {
        this$0 = helper;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.SuccessEvent event) {
        MtopShopGetWapShopTopPromotionResponse response = event.getResponse(MtopShopGetWapShopTopPromotionResponse.class);
        if (response == null) {
            return;
        }
        ShopTopPromotionHelper.setTopPromotionResponse(this$0, response.getData());
        // Binds from the stored value, so the promotion list shows exactly what was just set.
        ShopTopPromotionHelper.callBindPromotionList(this$0, ShopTopPromotionHelper.getTopPromotionResponse(this$0));
    }
}
