/*
 * Stand-in for the payment SDK's web pay window (com.alipay.android.app), which no registry serves:
 * a progress bar over a WebView that opens the "url" extra, with the "cookie" extra set for it.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class MiniWebActivity extends Activity {

    private ProgressBar progressBar;

    private WebView webView;

    public static ProgressBar a(MiniWebActivity activity) {
        return activity.progressBar;
    }

    public static WebView d(MiniWebActivity activity) {
        return activity.webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        webView = new WebView(this);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        String url = getIntent().getStringExtra("url");
        String cookie = getIntent().getStringExtra("cookie");
        if (url != null) {
            if (cookie != null) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
            webView.loadUrl(url);
        }
    }
}
