/*
 * Extends the WindVane web view with a user agent tagged with the app's ttid and screen size, URL
 * rewriting before every load, and a switchable URL interceptor. Each constructor runs init, which
 * installs an XWebChromeClient, creates an XWebViewClient and enables the JS bridge. The view
 * keeps its XWebViewClient in webviewClient, and the listener, interceptor and blocked-by-default
 * methods all delegate to it. That client becomes the view's active client through
 * openUrlFilter(true) or setWebViewClient.
 */
package com.taobao.apad.core.router;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;

import unnamed.ActionInterceptor;
import unnamed.TmallIntentHandler;
import unnamed.UrlUtils;
import unnamed.XWebChromeClient;

public class XWebView extends WVWebView {

    /**
     * Mirrors the last value passed to openUrlFilter; starts true even though init attaches no
     * interceptor.
     */
    private boolean isURLFilterOpen = true;
    /**
     * The client every delegating method talks to; replaced whenever setWebViewClient receives an
     * XWebViewClient.
     */
    private XWebViewClient webviewClient;
    /**
     * Kept so setOnWebListener can forward it; assigning it directly does not reach webviewClient.
     */
    public OnWebListener mOnWebListener = null;


    public interface OnWebListener {
        public void onPageStart(String url);

        public void onPageEnd(String url);

        public void onReceiveTitle(String title);

        public void onProgressChange(int newProgress);
    }

    public boolean isURLFilterOpen() {
        return isURLFilterOpen;
    }


    public XWebView(Context context) {
        super(context);
        init();
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Runs from every constructor. The XWebViewClient created here is only stored, not passed to
     * setWebViewClient; openUrlFilter(true) later installs it on the view.
     */
    private void init() {
        XWebChromeClient chromeClient = new XWebChromeClient(this, getContext());
        this.setWebChromeClient(chromeClient);
        webviewClient = new XWebViewClient(context);

        WVJsBridge.getInstance().setEnabled(true);

        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            String userAgent = webSettings.getUserAgentString();
            userAgent = updateUA(userAgent);
            webSettings.setUserAgentString(userAgent);
            // 清除密码
            webSettings.setSavePassword(false);
        }

    }

    /**
     * Appends the ttid and screen size to the given agent, e.g. "Mozilla/5.0" with ttid T on a
     * 1280 by 800 screen becomes "Mozilla/5.0 TBANDROID/T 1280X800". Called once by init;
     * protected so subclasses can change the agent.
     */
    protected String updateUA(String userAgent) {
        APadSettings settings = APadApplication.me().getSettings();
        StringBuilder builder = new StringBuilder(userAgent);
        builder.append(" TBANDROID/" + settings.getTtid());
        builder.append(" " + APadApplication.getScreen().width + "X" + APadApplication.getScreen().height);
        return builder.toString();
    }





    /**
     * 设置Web浏览器的监听器
     */
    public void setOnWebListener(OnWebListener listener) {
        this.mOnWebListener = listener;
        // The listener is stored even when no client is held, but it only receives page callbacks
        // through webviewClient.
        if (webviewClient != null) {
            webviewClient.setOnWebListener(mOnWebListener);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // A client that is not an XWebViewClient makes the cast throw; the exception is logged and
        // webviewClient keeps its old value, although the super call has already installed the new
        // client.
        try {
            webviewClient = (XWebViewClient) client;
        } catch (Exception e) {
            TaoLog.Loge("XWebView", "WebViewClient should extends XWebViewClient");
        }
    }

    @Override
    public void loadUrl(String url) {

        // Null or empty URLs are ignored without calling the base load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Extra info is stripped first, so the pass check and the appended ttid both see the
        // cleaned URL.
        if (UrlUtils.containsExtraInfo(url)) {
            url = UrlUtils.delExtraInfo(url);
        }

        // URLs that UrlUtils marks as pass-through load without the ttid; all others get it
        // appended.
        if (!UrlUtils.isUrlTBPass(url)) {
            url = UrlUtils.appendTTID(url);
        }

        TaoLog.Logi("XWebView", "loadUrl:" + url);
        super.loadUrl(url);
    }


    @Override
    public void reload() {
        super.reload();
    }



    /**
     * @deprecated 不再推荐使用自定义的UrlFilter对WebView进行拦截
     */
    @Deprecated
    public void setUrlFilter(WVURLIntercepterDefault mUrlFilter) {
        // TODO 不再支持该方式进行URL拦截操作
    }

    /**
     * 打开或关闭URL拦截
     */
    public void openUrlFilter(boolean isURLFilterOpen) {
        // Recreates the client if none is held, so the interceptor has a client to attach to.
        if (webviewClient == null) {
            webviewClient = new XWebViewClient(context);
        }

        // Turning the filter on attaches a fresh TmallIntentHandler on each call and installs the
        // client; turning it off only clears the interceptor, so the client stays installed and
        // falls back to the blocked-by-default rule.
        if (isURLFilterOpen) {
            webviewClient.setXInterceptor(new TmallIntentHandler(context));
            setWebViewClient(webviewClient);
            this.isURLFilterOpen = true;
        } else {
            webviewClient.setXInterceptor(null);
            this.isURLFilterOpen = false;
        }
    }

    /**
     * Expects webviewClient and its interceptor to be set, as they are after openUrlFilter(true).
     */
    public void closeInterceptorByCode(int code) {
        ActionInterceptor interceptor = webviewClient.getXInterceptor();
        interceptor.closeInterceptorByCode(code);
    }

    /**
     * 获取当前WebView正在使用的XWebViewClient中的Interceptor
     */
    public ActionInterceptor getXInterceptor() {
        if (webviewClient != null) {
            return webviewClient.getXInterceptor();
        }
        return null;
    }

    public boolean isBlockedOnDefault() {
        // Reports false when no client is held; the setter below does nothing in that case.
        if (webviewClient != null) {
            return webviewClient.isBlockedOnDefault();
        }
        return false;
    }

    public void setBlockedOnDefault(boolean isBlockedOnDefault) {
        if (webviewClient != null) {
            webviewClient.setBlockedOnDefault(isBlockedOnDefault);
        }
    }

    /**
     * 销毁WebView
     */
    @Override
    public void destroy() {
        // Failures from clearing the drawing cache or from the base destroy are logged and
        // swallowed, so callers never see them.
        try {
            destroyDrawingCache();
            super.destroy();
        } catch (Exception e) {
            TaoLog.Loge("HybridWebView", e.toString());
        }
    }


}
