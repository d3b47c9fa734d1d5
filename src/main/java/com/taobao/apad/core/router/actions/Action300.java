/*
 * Sends goods URLs to GoodsFragment through Router.doDemote and returns true. URLs that match the
 * goods pass rule are not routed and return false, reporting them as not handled.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.goods.ui.GoodsFragment;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.UrlUtils;

public class Action300 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {
        boolean ret = false;
        if (!UrlUtils.isMatchGoodsEnforePass(request.getUri())) {
            request.setToClass(GoodsFragment.class);
            Router.doDemote(request);
            ret = true;
        }
        return ret;
    }
}
