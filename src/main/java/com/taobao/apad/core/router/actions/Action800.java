/*
 * Sets CartFragment as the request's target and hands the request to Router.doDemote, unless a
 * CartFragment is already the current page; returns true in both cases.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.cart.ui.CartFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action800 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {

        // open cart page
        request.setToClass(CartFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof  CartFragment)){
            Router.doDemote(request);
        }
        return true;
    }
}
