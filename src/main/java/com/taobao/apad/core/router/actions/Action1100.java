/*
 * Sets ChongzhiMobileFragment as the request's target and passes the request, with its arguments,
 * to Router.doDemote, unless that fragment is already the current page; returns true in both
 * cases.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action1100 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {

        // open chongzhimobile page
        request.setToClass(ChongzhiMobileFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof ChongzhiMobileFragment)){
            Router.doDemote(request);
        }

        return true;
    }
}
