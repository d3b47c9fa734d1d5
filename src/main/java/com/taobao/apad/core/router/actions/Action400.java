/*
 * Sends shop URLs to ShopFragment2 through Router.doDemote and returns true. URLs that match the
 * shop pass rule are not routed and return false.
 */
package com.taobao.apad.core.router.actions;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.ShopFragment2;
import unnamed.UrlUtils;

public class Action400 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {

        boolean ret = false;
        if (!UrlUtils.isMatchShopEnforePass(request.getUri())) {
            request.setToClass(ShopFragment2.class);
            Router.doDemote(request);
            ret =  true;
        }
        return ret;


    }
}
