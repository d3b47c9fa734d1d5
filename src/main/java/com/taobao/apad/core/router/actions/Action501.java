/*
 * Hands a fresh SearchFragment request to Router.doDemote unless that page is already current; the
 * incoming arguments are not passed on, and the result is always true.
 */
package com.taobao.apad.core.router.actions;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.SearchFragment;

public class Action501 extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {

        Object topPage = PageNavigator.getInstance().getCurrentPage();
        // open search page
        if(!(topPage instanceof SearchFragment)){
            Router.doDemote(new NavigationRequest(SearchFragment.class));
        }
        return true;
    }
}
