/*
 * Sets HomeFragment as the request's target and hands the request to Router.doDemote, unless a
 * HomeFragment is already the current page; returns true in both cases.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.home.ui.HomeFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action100 extends RouteAction{

    @Override
    public boolean doAction(NavigationRequest request) {

        // open home page
        request.setToClass(HomeFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof HomeFragment)){
            Router.doDemote(request);
        }

        return true;
    }
}
