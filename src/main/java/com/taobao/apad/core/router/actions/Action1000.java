/*
 * Sets MyTaoFragment as the request's target and hands the request to Router.doDemote, unless a
 * MyTaoFragment is already the current page; returns true in both cases.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.mytao.ui.MyTaoFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action1000 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {

        // open mytao page
        request.setToClass(MyTaoFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof MyTaoFragment)){
            Router.doDemote(request);
        }

        return true;
    }
}
