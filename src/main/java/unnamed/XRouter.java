/*
 * Also turns external VIEW intents and push messages into web routes. Short tb.cn links are
 * resolved in a background task before routing, and other URLs must pass the white list. Page and
 * window queries are passed straight to PageNavigator.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.router.actions.TBFailAction;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.web.ui.WebFragment;

/**
 * Static front over PageNavigator. It holds one NavInterceptor and one WebViewInterceptor and routes
 * each NavigationRequest by its type.
 */
public class XRouter {


    /**
     * Created lazily; building it also builds both interceptors, so the first static call creates
     * them.
     */
    private static XRouter instance = null;

    private PageNavigator pageManager = PageNavigator.getInstance();
    private WebViewInterceptor webInterceptor = null;


    private NavInterceptor navInterceptor = null;

    private XRouter() {
        navInterceptor = new NavInterceptor();

        webInterceptor = new WebViewInterceptor(APadApplication.me());
    }

    private PageNavigator getPageManager() {

        return pageManager;
    }

    public static XRouter getInstanceRouter() {
        if (instance == null) {
            instance = new XRouter();
        }
        return instance;
    }

    /**
     * Errors from PageNavigator.back are logged and swallowed, so the caller gets no signal that it
     * failed.
     */
    public static void back() {
        try {
            getInstanceRouter().getPageManager().back();
        } catch (Exception e) {
            TaoLog.Loge("XRouter", "back() error:" + e.toString());
        }
    }

    /**
     * After the navigator goes back, a web page now on top is reloaded if its URL was loaded as
     * resumable. Errors are logged and swallowed.
     */
    public static void backIgnoreWebview() {
        try {
            getInstanceRouter().getPageManager().backIgnoreWebview();
            Fragment frag = getCurrentPage();
            if (frag instanceof WebFragment) {
                WebViewStack.resume();

            }
        } catch (Exception e) {
            TaoLog.Loge("XRouter", "backIgnoreWebview() error:" + e.toString());
        }
    }

    public static void forwardPage(NavigationRequest intent) {
        // Type 4 carries an Android Intent, type 0 goes to the nav interceptor and type 3 to the
        // web interceptor. Other types are ignored with no feedback.
        switch (intent.getType()) {
            case 4:
                getInstanceRouter().dispatchIntent(intent);
                break;
            case 0:
                getInstanceRouter().navInterceptor.doIntent(intent);
                break;
            case 3:
                // The failure action stays set on the shared web interceptor, so later requests
                // that dispatchIntent sends there use it too.
                getInstanceRouter().webInterceptor.setFailureAction(new TBFailAction());
                getInstanceRouter().webInterceptor.doIntent(intent);
                break;
            default:
                break;
        }

    }

    private void dispatchIntent(NavigationRequest intent) {

        Intent target = intent.getIntent();
        if (intent != null) {
            String action = target.getAction();
            // VIEW intents route their data URI, and push messages read a URL from the msg_bundle
            // extra; any other action does nothing.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = target.getData();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(scheme) && !scheme.equals("http")) {
                        scheme = uri.toString().replaceFirst(scheme, "http");
                    } else {
                        scheme = uri.toString();
                    }
                    // After the rewrite the short-URL check sees http, although the pattern also
                    // accepts https.
                    if (isShortUrl(scheme)) {
                        //短域名，需要后台解析
                        ShortUrlTask task = new ShortUrlTask();
                        // The short link is expanded off the main thread and routed in
                        // onPostExecute; the original request and its args are not reused.
                        task.execute(scheme);
                    } else {
                        // URLs outside the white list are dropped silently.
                        if (UrlUtils.isMatchWhiteList(scheme)) {
                            intent.setUri(scheme);
                            getInstanceRouter().webInterceptor.doIntent(intent);
                        }
                    }
                }
            } else if ("action.agoo.msg".equals(action)) {//响应推送的处理
                UtLogger.clickView("Click", R.string.ut_msg);
                Bundle b = target.getBundleExtra("msg_bundle");
                if (b != null) {
                    String url = b.getString("msg_bundle_url");
                    if (UrlUtils.isMatchWhiteList(url)) {
                        intent.setUri(url);
                        getInstanceRouter().webInterceptor.doIntent(intent);
                    }
                }
            }
        }
    }

    private boolean isShortUrl(String uri) {
        // Matches text that starts with http or https followed by :// and tb.cn; anything may
        // follow.
        String pattern = "^http(s?)://tb\\.cn.*$";
        return uri.matches(pattern);
    }


    public static Fragment getCurrentPage() {
        return getInstanceRouter().getPageManager().getCurrentPage();

    }

    public static void cancleWindow() {
        getInstanceRouter().getPageManager().cancleWindow();
    }

    public static void detachWindow() {
        getInstanceRouter().getPageManager().detachWindow();
    }

    public static NavigationBar getCurrentNavigationBar() {
        return getInstanceRouter().getPageManager().getCurrentNavigationBar();
    }

    public static boolean isLoginPage(Fragment page) {
        return getInstanceRouter().getPageManager().isLoginPage(page);

    }

    /**
     * Inner class tied to the router instance. resolveUrl runs on a background thread, and
     * openRoute then runs on the main thread with its result.
     */
    public class ShortUrlTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return resolveUrl(params);
        }

        @Override
        protected void onPostExecute(String test) {
            openRoute(test);
        }

        protected String resolveUrl(String... params) {
            String url = params[0];
            // Returns the item URL that ShortUrlConverter decodes from the short link.
            return ShortUrlConverter.decodeSrcUrl(url, 3).getItemUrl();
        }

        /**
         * The resolved URL opens through the web interceptor only if it passes the white list. The
         * new NavigationRequest carries none of the original request's args.
         */
        protected void openRoute(String test) {
            if (UrlUtils.isMatchWhiteList(test)) {
                if (UrlUtils.isMatchWhiteList(test)) {
                    NavigationRequest intent = new NavigationRequest();
                    intent.setUri(test);
                    getInstanceRouter().webInterceptor.doIntent(intent);
                }
            }
        }

    }

}
