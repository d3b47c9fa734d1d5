/*
 * Routes a NavigationRequest to its target page, through a login step when needed and through a
 * web fallback when the page is demoted. doDemote decides whether login must happen first.
 * routeWithDemote refreshes the routing configuration, then either opens the target class normally
 * or opens WebFragment. It opens WebFragment when the target's config is demoted and has a URL;
 * that URL's placeholders are first filled from the request arguments. Both forward paths map page
 * styles 0 to 3 onto a page, dialog, slide or dock window.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.common.configureswitch.watcher.RouterConfigureWatcher;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.web.ui.WebFragment;

import java.util.Set;

public class Router {

    public static void doDemote(NavigationRequest request) {
        Class<? extends BaseFragment> toClass = request.getToClass();
        // A logged-in user goes straight on. For a logged-out user whose target
        // PageNavigator.isLoginPage reports true, the login dialog opens first, and the request
        // resumes only on login success through DemoteLoginListener.
        if (AuthBusiness.me().isLogin()) {
            Router.routeWithDemote(request);
        } else if (PageNavigator.getInstance().isLoginPage(toClass)) {
            PageNavigator.getInstance().forwardDialogWindow(LoginFragment.class, null, new DemoteLoginListener(request));
        } else {
            Router.routeWithDemote(request);
        }
    }

    static void routeWithDemote(NavigationRequest request) {
        // 对配置文件管理类init一下
        String group = APadApplication.me().getResources().getString(R.string.configgroup_routerdemote);
        ConfigureSwitch.getConfigGroup(group);
        // 更新路由配置
        RouterConfigureWatcher watcher = new RouterConfigureWatcher();
        watcher.update();
        // hasCfgs stays false until RouterConfigManager has been initialised and holds an entry
        // for this class; in that case the request is forwarded unchanged.
        if (RouterConfigManager.getInstances().hasCfgs(request.getToClass())) {
            RouterConfigManager.RouterConfig cfg = RouterConfigManager.getInstances().quary(request.getToClass());
            // A demoted config with an empty URL falls back to normal forwarding, because there
            // would be no page to load.
            if (cfg.isDemote() && !TextUtils.isEmpty(cfg.getDemoteUrl())) {
                // 降级
                request.getArgs().putString("ARG_URL", fillUrlArgs(cfg.getDemoteUrl(), request.getArgs()));
                forwardWebPage(request);
            } else {
                // 执行
                forwardNormal(request);
            }
        } else {
            // 不处理
            forwardNormal(request);
        }
    }

    private static void forwardNormal(NavigationRequest request) {
        // Page styles outside 0 to 3 match no case, and nothing is opened. Only the dialog style
        // passes the request's listener on.
        switch (request.getPageStyle()) {
        case 0:
            PageNavigator.getInstance().forwardPage(request.getToClass(), request.getArgs());
            break;
        case 1:
            PageNavigator.getInstance().forwardDialogWindow(request.getToClass(), request.getArgs(),
                    request.getListener());
            break;
        case 2:
            PageNavigator.getInstance()
                    .forwardSlideWindow(request.getToClass(), request.getArgs());
            break;
        case 3:
            PageNavigator.getInstance().forwardDockWindow(request.getToClass(), request.getArgs(),
                    request.getLocateView(), request.getWindowSettings());
            break;
        }
    }

    private static void forwardWebPage(NavigationRequest request) {
        switch (request.getPageStyle()) {
        case 0:
            PageNavigator.getInstance().forwardPage(WebFragment.class, request.getArgs());
            break;
        case 1:
            // Here null is passed instead of the request's listener, so a demoted dialog reports
            // to no callback.
            PageNavigator.getInstance().forwardDialogWindow(WebFragment.class, request.getArgs(), null);
            break;
        case 2:
            PageNavigator.getInstance().forwardSlideWindow(WebFragment.class, request.getArgs());
            break;
        case 3:
            PageNavigator.getInstance().forwardDockWindow(WebFragment.class, request.getArgs(), request.getLocateView(),
                    request.getWindowSettings());
            break;
        }
    }

    private static String fillUrlArgs(String url, Bundle args) {
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String template = uri.getQueryParameter(name);
            if (!template.equals("")) {
                String arg = args.getString(stripBrackets(template));
                if (arg == null) {
                    url = url.replace(template, "\"\"");
                } else {
                    url = url.replace(template, arg);
                }
            }
        }
        return url;
    }

    /**
     * Removes every [ and ] anywhere in the string, not only the ones at its ends.
     */
    private static String stripBrackets(String template) {
        return template.replace("[", "").replace("]", "");
    }

}
