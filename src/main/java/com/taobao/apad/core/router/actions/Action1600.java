/*
 * Opens CouponFragment as a DialogRequest through Router.doDemote unless a CouponFragment is
 * already current; the incoming request is not used, and the result is always true.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.coupon.ui.CouponFragment;
import unnamed.DialogRequest;
import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action1600 extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        // open coupon page
        if(!(topPage instanceof CouponFragment)){
            Router.doDemote(new DialogRequest(CouponFragment.class));
        }
        return true;
    }
}
