/*
 * Fallback route action. When the current page is a WebFragment, the URI is loaded there.
 * Otherwise it is stored as ARG_URL, WebFragment becomes the target and Router.doDemote is called;
 * it always returns true.
 */
package com.taobao.apad.core.router.actions;

import android.os.Bundle;

import com.taobao.apad.web.ui.WebFragment;

import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.WebViewStack;

/**
 * 没有匹配的页面时用网页打开链接，当前已是网页则在其中加载
 */
public class TBFailAction extends RouteAction {
    @Override
    public boolean doAction(NavigationRequest request) {
        if (PageNavigator.getInstance().getCurrentPage() instanceof WebFragment) {
            WebViewStack.load(request.getUri());
        } else {
            Bundle args = request.getArgs();
            // Existing arguments are kept, and only ARG_URL is added or replaced.
            if (args == null) {
                args = new Bundle();
            }
            args.putString("ARG_URL", request.getUri());
            request.setArgs(args);
            request.setToClass(WebFragment.class);
            Router.doDemote(request);
        }
        return true;
    }
}
