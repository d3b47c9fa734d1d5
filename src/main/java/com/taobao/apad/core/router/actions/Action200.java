/*
 * Sets FavoriteMainFragment as the request's target and passes the request, with its arguments, to
 * Router.doDemote, unless that fragment is already the current page; returns true either way.
 */
package com.taobao.apad.core.router.actions;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;

public class Action200 extends RouteAction {

    @Override
    public boolean doAction(NavigationRequest request) {
        // open favorite page
        request.setToClass(FavoriteMainFragment.class);
        Object topPage = PageNavigator.getInstance().getCurrentPage();
        if(!(topPage instanceof FavoriteMainFragment)){
            Router.doDemote(request);
        }
        return true;
    }
}
