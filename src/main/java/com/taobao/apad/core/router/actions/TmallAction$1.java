/*
 * Success listener for the shop lookup. It first dismisses the handler's loading dialog, then
 * opens the shop page with the seller and shop ids when a seller id came back, and otherwise
 * routes the handler's current intent again.
 */
package com.taobao.apad.core.router.actions;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdResponse;
import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdResponseData;

import unnamed.PageNavigator;
import unnamed.ShopFragment2;
import unnamed.ShopRouteHandler;

/**
 * 域名查到店铺时打开店铺页，否则按网页打开
 */
public class TmallAction$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopRouteHandler handler;

    public TmallAction$1(ShopRouteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        Dialog dialog = ShopRouteHandler.getLoadingDialog(handler);
        // The dialog is dismissed only when it exists and is showing, so an absent or closed
        // dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        MtopShopGetShopAndSellerIdResponse response = event.getResponse(MtopShopGetShopAndSellerIdResponse.class);
        MtopShopGetShopAndSellerIdResponseData data = response != null ? response.getData() : null;
        // A null response, null data or an empty seller id all take the fallback route; the shop
        // id is passed without any check.
        if (data != null && !TextUtils.isEmpty(data.getSellerId())) {
            Bundle args = new Bundle();
            args.putString("seller_id", data.getSellerId());
            args.putString("shop_id", data.getShopId());
            PageNavigator.getInstance().forwardPage(ShopFragment2.class, args);
        } else {
            ShopRouteHandler.routeIntent(handler, ShopRouteHandler.getCurrentIntent(handler));
        }
    }
}
