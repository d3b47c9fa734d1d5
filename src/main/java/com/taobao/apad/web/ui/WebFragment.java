/*
 * Hosts a web page inside a fragment whose layout holds a progress bar, a title, and back, close
 * and refresh buttons. After the view is created, it reads the fragment arguments and binds the
 * views. It then configures the web view, derives the start URL from the arguments, registers the
 * web view on WebViewStack and wires listeners. Last, it loads the URL by POST when post data is
 * given, or by GET otherwise. Page script can call the CheckBody interface to report whether the
 * body is nearly empty, and that flag makes the fragment route back when it is shown again.
 */
package com.taobao.apad.web.ui;

import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.router.XWebView;

import unnamed.WebViewFragment;
import unnamed.PageConfig;
import unnamed.XRouter;
import unnamed.WebViewStack;
import unnamed.GoHomePlugin;
import unnamed.WebViewProgressListener;

/**
 * webview
 */
@PageConfig(isHideNavigationBar = true)
public class WebFragment extends WebViewFragment implements android.view.View.OnClickListener {

    public ProgressBar pb = null;

    protected Button btnClose = null;

    public Button btnBack = null;

    protected Button btnRefresh = null;

    public TextView tvTitle = null;

    /*需要请求的URL*/
    protected String rootUrl;

    /*当前页面是否为空白页*/
    private boolean isCurrentBlankPage = false;

    /*参数bundle*/
    private Bundle args = null;

    public boolean titleFromWeb = false;

    public String checkHtmlBodyJs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Script text: check() returns the string 'true' when the body's innerHTML is shorter than
        // 20 characters, so a body of 19 characters counts as blank and one of 20 does not.
        checkHtmlBodyJs = "var newscript = document.createElement(\"script\");";
        checkHtmlBodyJs += "function check(){if(document.body.innerHTML.length<20){return 'true';}else{return 'false';}}";
        checkHtmlBodyJs += "document.body.appendChild(newscript);";
        View root = null;
        try {
            root = inflater.inflate(R.layout.webview_fragment, null);
        } catch (Throwable e) {
            // If inflation throws, an empty View is returned instead; onViewCreated then finds
            // none of the child views, and its own catch logs the resulting exception.
            TaoLog.Loge(getClass().getSimpleName(), "windvane throw error");
            root = new View(getActivity());
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: args must be read before initWebView derives rootUrl from them, and
        // findViews must assign mWebView before initWebView, registration and listener setup use
        // it.
        try {
            args = getArguments();
            findViews(view);
            setTitleFromWeb(true);
            initWebView();
            WebViewStack.addWebview(mWebView);
            addListener();
            if (!TextUtils.isEmpty(rootUrl)) {
                // POST is used only when ARG_POSTDATA is present and non-empty; its string is
                // turned into bytes with the platform default charset.
                if(args.containsKey("ARG_POSTDATA")&& !TextUtils.isEmpty(args.getString("ARG_POSTDATA"))){
                    mWebView.postUrl(rootUrl, args.getString("ARG_POSTDATA").getBytes());
                }else{
                    mWebView.loadUrl(rootUrl);
                }
            } else {
                TaoLog.Loge(getClass().getSimpleName(), "rooturl is null");
            }
        } catch (Exception e) {
            TaoLog.Loge(getClass().getSimpleName(), "create view fail:" + e.toString());
        }

    }

    /**
     * find views
     * @param view
     */
    private void findViews(View view) {
        pb = (ProgressBar) view.findViewById(R.id.main_progressBar);
        pb.setVisibility(View.GONE);
        mWebView = (XWebView) view.findViewById(R.id.main_page_wvmain);
        btnBack = (Button) view.findViewById(R.id.btn_pre);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
        tvTitle = (TextView) view.findViewById(R.id.main_nav_title);
    }

    /**
     * init webview
     */
    protected void initWebView() {
        // The URL filter is opened here and may be closed again below through ARG_CLOSERLFILTER.
        mWebView.openUrlFilter(true);
        mWebView.supportJavascriptInterface(true);
        // Exposes this fragment to page script under the name CheckBody, which is how checkBody
        // gets called from JavaScript.
        mWebView.addJavascriptInterface(this, "CheckBody");
        /*注册GoHome*/
        WVPluginManager.registerPlugin("TBHDCommon", GoHomePlugin.class);
        // The plugin class is registered globally by name and an instance is also attached to this
        // web view under the same name.
        mWebView.addJsObject("TBHDCommon", new GoHomePlugin());
        /*webview setting*/
        if (mWebView.getSettings() != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDatabaseEnabled(false);
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        if (args != null && args.containsKey("ARG_URL")) {
            // Double quotes are stripped and goods_id, defaulting to empty, is appended: an
            // ARG_URL of abc wrapped in quotes with goods_id 42 gives abc42. Setting
            // ARG_CLOSERLFILTER here means any fragment given ARG_URL has its URL filter turned
            // off by the check below.
            rootUrl = args.getString("ARG_URL").replace("\"", "") + args.getString("goods_id", "");
            args.putBoolean("ARG_CLOSERLFILTER", true);
        }
        if (args != null && args.containsKey("ARG_CLOSECODE")) {
            int resultCode = args.getInt("ARG_CLOSECODE");
            mWebView.closeInterceptorByCode(resultCode);
        }
        if (args != null && args.containsKey("ARG_CLOSERLFILTER") && args.getBoolean("ARG_CLOSERLFILTER")) {
            mWebView.openUrlFilter(false);
        }
    }

    private void addListener() {
        mWebView.setOnWebListener(new WebViewProgressListener(this));
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the web view added in onViewCreated before the superclass tears the view
        // down, then clears view references so none outlive the view.
        WebViewStack.removeWebView(mWebView);
        pb = null;
        btnClose = null;
        btnBack = null;
        btnRefresh = null;
        tvTitle = null;
        rootUrl = null;
        checkHtmlBodyJs = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Routes back only when the fragment becomes visible again and checkBody last reported a
        // blank page.
        if (!hidden && isCurrentBlankPage) {
            XRouter.back();
        }
        super.onHiddenChanged(hidden);
    }

    public String getLoadUrl() {
        return rootUrl;
    }

    @JavascriptInterface
    public void checkBody(String str) {
        // Any value other than the exact string "true", including null, marks the page as not
        // blank.
        if ("true".equals(str)) {
            isCurrentBlankPage = true;
        } else {
            isCurrentBlankPage = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Close routes back through XRouter.backIgnoreWebview instead of stepping through
                // the web view's history.
                XRouter.backIgnoreWebview();
                break;
            case R.id.btn_pre: {
                // After stepping back, the back button is disabled once no earlier history
                // remains; nothing in this method enables it again.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (mWebView != null && !mWebView.canGoBack()) {
                    btnBack.setEnabled(false);
                }
            }
                break;
            case R.id.btn_refresh: {
                // Reloads only when the web view has a current URL, so a press before the first
                // load does nothing.
                if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
                    mWebView.reload();
                }
            }
                break;
        }
    }

    public void setTitleFromWeb(boolean is) {
        // Set to true in onViewCreated and read back through isTitleFromWeb.
        titleFromWeb = is;
    }

    public boolean isTitleFromWeb() {
        return titleFromWeb;
    }

}
