/*
 * Hands a fresh HistoryFragment request to Router.doDemote unless that page is already current;
 * the incoming request and its arguments are not used, and the result is always true.
 */
package com.taobao.apad.core.router.actions;

import unnamed.HistoryFragment;
import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action1500 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {

        // open browse history page
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof HistoryFragment)){
            Router.doDemote(new NavigationRequest(HistoryFragment.class));
        }
        return true;
    }
}
