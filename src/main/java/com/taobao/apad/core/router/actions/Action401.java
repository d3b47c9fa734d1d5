/*
 * Opens ShopFragment2 with a new request whose only argument is the original URI under "shop_url",
 * so the incoming arguments are dropped. URLs that match the shop pass rule are not routed and
 * return false.
 */
package com.taobao.apad.core.router.actions;

import android.os.Bundle;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.ShopFragment2;
import unnamed.UrlUtils;

public class Action401 extends RouteAction{

    @Override
    public boolean doAction(NavigationRequest request) {
        boolean ret = false;
        if (!UrlUtils.isMatchShopEnforePass(request.getUri())) {
            Bundle shopArgs = new Bundle();
            shopArgs.putString("shop_url", request.getUri());
            NavigationRequest req = new NavigationRequest(ShopFragment2.class).setArgs(shopArgs);
            Router.doDemote(req);
            ret = true;
        }
        return ret;


    }
}
