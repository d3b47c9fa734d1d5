/*
 * Sets OrderManagerFragment as the request's target and passes the request, with its arguments, to
 * Router.doDemote, unless that fragment is already current; returns true either way.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.order.ui.OrderManagerFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action700 extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {

        // open orders page
        request.setToClass(OrderManagerFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof OrderManagerFragment)){
            Router.doDemote(request);
        }
        return true;
    }
}
