/*
 * Hands a fresh ConversationFragment request to Router.doDemote unless that page is already
 * current, so the incoming arguments are not passed on; always returns true.
 */
package com.taobao.apad.core.router.actions;

import unnamed.ConversationFragment;
import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action1402 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof ConversationFragment)){
            Router.doDemote(new NavigationRequest(ConversationFragment.class));
        }
        return true;
    }
}
