/*
 * Makes sure the user is logged in, then reloads the web view stack or loads a redirect URL taken
 * from the request arguments. doAction goes through loadAfterLogin, which either redirects at once
 * or opens the login dialog with a LoginCallback holding this action and the arguments. The
 * redirect URL is decoded with charset, which subclasses may replace.
 */
package com.taobao.apad.core.router.actions;

import android.os.Bundle;
import android.taobao.util.TaoLog;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.LoginCallback;
import unnamed.NavigationRequest;
import unnamed.PageNavigator;
import unnamed.RouteAction;
import unnamed.WebViewStack;

public class Action1201 extends RouteAction {

    protected String charset = "GBK";

    /**
     * Static entry that lets other classes run the private redirect step for a given action and
     * bundle.
     */
    static public void dispatchRedirect(Action1201 action, Bundle args) {

        action.loadRedirectUrl(args);
    }

    private void loadAfterLogin(NavigationRequest request) {
        Bundle args = request.getArgs();
        if (AuthBusiness.me().isLogin()) {
            loadRedirectUrl(args);
        } else {
            PageNavigator.getInstance().forwardDialogWindow(
                    LoginFragment.class, null, new LoginCallback(this, args));
        }
    }



    /**
     * A missing bundle, a missing "redirect_url" key or a null value reloads the stack. Otherwise
     * the decoded URL is loaded, e.g. "a%2Fb" becomes "a/b". An unsupported charset logs an error
     * and does nothing.
     */
    private void loadRedirectUrl(Bundle bundle) {
        if (bundle != null && bundle.containsKey("redirect_url")) {
            String redirect_url = bundle.getString("redirect_url");
            if (redirect_url == null) {
                WebViewStack.reLoad();
            } else {
                try {
                    redirect_url = URLDecoder.decode(redirect_url, charset);
                } catch (UnsupportedEncodingException e) {
                    TaoLog.Loge("LoginAction:", "urldecoder error " + e.toString());
                    return;
                }
                WebViewStack.load(redirect_url, true);
            }
        } else {
            WebViewStack.reLoad();
        }
    }

    @Override
    public boolean doAction(NavigationRequest request) {
        loadAfterLogin(request);
        return true;
    }
}
