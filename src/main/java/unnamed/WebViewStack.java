/*
 * Keeps a stack of live WebViews, newest last, and sends back, load and reload calls to the top
 * one. Whether a web page is on top is asked of PageNavigator, not of this list. The list
 * therefore stays in step with the pages only through callers adding and removing views. URLs
 * loaded with resumable set are remembered, so resume can reload them when their page is on top
 * again.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.taobao.apad.web.ui.WebFragment;

import java.util.ArrayList;

public class WebViewStack {

    /**
     * Created lazily on the first call to any static method.
     */
    private static WebViewStack instance = null;


    private ArrayList<WebView> webViews = new ArrayList<WebView>();

    /**
     * URLs of the top view recorded by load with resumable true; duplicates are allowed.
     */
    private ArrayList<String> resumableUrls = new ArrayList<String>();

    private static WebViewStack getInstance() {
        if (instance == null) {
            instance = new WebViewStack();
        }

        return instance;
    }

    public static boolean back() {
        return getInstance().goBack();
    }

    public static void load(String url) {
        getInstance().loadUrl2(url);
    }

    public static void load(String url,boolean resumable) {
        getInstance().loadUrlAndRecord(url,resumable);
    }
    //不是用来加载，用来刷新，类似手动的"刷新"
    public static void reLoad() {
        getInstance().reloadTop();
    }

    public static void resume() {
        getInstance().resumeReload();
    }

    public static void addWebview(WebView view) {
        getInstance().pushView(view);
    }

    //当前栈顶页面是否为网页
    public static boolean isWebInStackTop() {
        Fragment frag = PageNavigator.getInstance().getCurrentPage();
        if (frag instanceof WebFragment) {
            return true;
        } else {
            return false;
        }
    }

    public static void removeWebView(WebView view){
        getInstance().removeView(view);
    }

    private void pushView(WebView view) {
        if (view != null) {
            webViews.add(view);
        }
    }

    /**
     * Returns true only when the top WebView moved back in its own history. A view with a single
     * history entry, or one that cannot move by the computed offset, is popped from the list and
     * false is returned. False also comes back when no web page is on top or the list is empty.
     */
    private boolean goBack() {
        boolean flag = false;
        if (!isWebInStackTop()) {
            flag = false;
        } else {
            if (webViews.size() > 0) {
                WebView newView = webViews.get(webViews.size() - 1);
                WebBackForwardList mWebBackForwardList = newView.copyBackForwardList();
                if (mWebBackForwardList.getSize() > 1) {
                    int backstep = findBackOffset(mWebBackForwardList);
                    if (newView.canGoBackOrForward(backstep)) {
                        newView.goBackOrForward(backstep);
                        flag = true;
                    } else {
                        webViews.remove(webViews.size() - 1);
                    }
                } else {
                    webViews.remove(webViews.size() - 1);
                }
            }
        }
        return flag;
    }

    //不记录历史
    private void loadUrl2(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (isWebInStackTop()) {
                // Relies on the list being non-empty whenever a WebFragment is on top.
                WebView view = webViews.get(webViews.size() - 1);
                view.loadUrl(url);
            } else {
                // With no web page on top, a new WebFragment is opened with the URL as ARG_URL.
                Bundle args = new Bundle();
                args.putString("ARG_URL", url);
                PageNavigator.getInstance().forwardPage(WebFragment.class, args);
            }
        }
    }

    //记录历史，并且可以resume
    private void loadUrlAndRecord(String url,boolean resumable) {
        if (!TextUtils.isEmpty(url)) {
            if (isWebInStackTop()) {
                WebView view = webViews.get(webViews.size() - 1);
                view.loadUrl(url);
            } else {
                Bundle args = new Bundle();
                args.putString("ARG_URL", url);
                PageNavigator.getInstance().forwardPage(WebFragment.class, args);
            }

            // The URL is read from the top view right after the load call, so what gets recorded
            // is whatever getUrl reports at that moment.
            if(resumable) {
                WebView view = webViews.get(webViews.size() - 1);
                resumableUrls.add(view.getUrl());
            }
        }
    }

    private void  reloadTop() {
        if (isWebInStackTop()) {
            WebView view = webViews.get(webViews.size() - 1);
            view.reload();
        }
    }

    private void resumeReload() {
        if (webViews.size() > 0) {
            WebView view = webViews.get(webViews.size() - 1);
            String url = view.getUrl();

            // Reloads only when the top view's current URL was recorded as resumable; otherwise
            // the page is left as it is.
            if(resumableUrls.contains(url)) {
                view.reload();
            }
        }
    }

    /**
     * Counts back over entries that repeat the current URL, so the step skips duplicates. For the
     * history A, B, B with B current, index 1 matches and index 0 does not, which gives -2 and
     * lands on A. With no duplicate the result is -1.
     */
    private int findBackOffset(WebBackForwardList mWebBackForwardList) {
        int backstep = -1;
        String lastUrl = mWebBackForwardList.getCurrentItem().getUrl();
        int offset = mWebBackForwardList.getCurrentIndex() - 1;
        while (offset >= 0) {
            String targetUrl = mWebBackForwardList.getItemAtIndex(offset).getUrl();
            if (lastUrl.equals(targetUrl)) {
                backstep--;
                offset--;
            } else {
                break;
            }
        }
        return backstep;
    }

    private void removeView(WebView view) {
        // Removes the first occurrence only; a view that is not in the list is ignored.
        if (webViews.contains(view)) {
            int location = webViews.indexOf(view);
            webViews.remove(location);
        }
    }
}
