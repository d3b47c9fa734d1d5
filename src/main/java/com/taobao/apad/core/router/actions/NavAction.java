/*
 * Route action that hands every request unchanged to Router.doDemote and always reports it as
 * handled.
 */
package com.taobao.apad.core.router.actions;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;

/**
 * 页面跳转：按请求的目标页面打开，需要登录或降级的由Router处理
 */
public class NavAction extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {
        Router.doDemote(request);
        return true;
    }
}
