/*
 * Web view client that notifies an optional OnWebListener at page start and page finish, and
 * decides how in-page navigation is handled. shouldOverrideUrlLoading combines three inputs:
 * network availability, the optional ActionInterceptor and the isBlockedOnDefault flag. XWebView
 * creates this client, sets its listener and interceptor, and reads the flag through its own
 * delegating methods.
 */
package com.taobao.apad.core.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.util.NetWork;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.WebView;
import android.widget.Toast;

import unnamed.ActionInterceptor;
import unnamed.NavigationRequest;
import unnamed.UrlUtils;

public class XWebViewClient extends WVWebViewClient {
    private static final String TAG = "XWebViewClient";
    /**
     * When true, navigations that no interceptor takes are dropped instead of loaded.
     */
    private boolean isBlockedOnDefault = false;
    /**
     * Null means no routing; XWebView.openUrlFilter sets or clears it.
     */
    private ActionInterceptor interceptor = null;
    private XWebView.OnWebListener mOnWebListener = null;

    public XWebViewClient(Context context) {
        super(context);
    }

    public void setOnWebListener(XWebView.OnWebListener listener) {
        this.mOnWebListener = listener;
    }

    public boolean isBlockedOnDefault() {
        return isBlockedOnDefault;
    }

    public void setBlockedOnDefault(boolean isBlockedOnDefault) {
        this.isBlockedOnDefault = isBlockedOnDefault;
    }

    /**
     * 获取自定义的XInterceptor
     */
    public ActionInterceptor getXInterceptor() {
        return interceptor;
    }

    /**
     * 设置自定义的XInterceptor
     */
    public void setXInterceptor(ActionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 不推荐使用该方法拦截进程的URL请求
     *
     * @see #setXInterceptor(ActionInterceptor interceptor)
     */
    @Deprecated
    public void setUrlFilter(WVURLIntercepterDefault mUrlFilter) {
        // TODO 不再支持该方式进行URL拦截操作
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The listener runs before the base handling, both here and in onPageFinished.
        if (mOnWebListener != null) {
            mOnWebListener.onPageStart(url);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mOnWebListener != null) {
            mOnWebListener.onPageEnd(url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true; only the branch with no interceptor and the flag off returns false.
        // Returning true cancels the web view's own load.
        boolean isSuccess = true;
        // When offline, a toast is shown and the navigation is dropped.
        if (NetWork.isAvailable(mContext) == false) {
            Toast.makeText(mContext, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
            return isSuccess;
        }
        // Mail and phone links go to an external activity. If no activity can handle them, the
        // error is logged and the link is still consumed.
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException nofound) {
                TaoLog.e(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
            }
            return isSuccess;
        }

        if (!UrlUtils.isUrlTBPass(url)) {
            url = UrlUtils.appendTTID(url);
        }

        TaoLog.i(TAG, "shouldOverrideUrlLoading:"+url);
        // Without an interceptor, the flag alone decides. True cancels the load. False lets the
        // web view load the URL it was given, without the ttid, since only the local copy was
        // changed.
        if (interceptor == null) {
            if (isBlockedOnDefault) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            // With an interceptor this branch always returns true. An unhandled URL is loaded
            // explicitly with the ttid unless the flag is on. For example, handled false and flag
            // false calls view.loadUrl(url), while handled true loads nothing here.
            NavigationRequest request = new NavigationRequest();
            request.setUri(url);
            boolean handled = interceptor.doIntent(request);
            if (!isBlockedOnDefault && !handled) {
                view.loadUrl(url);
            }
        }
        return isSuccess;
    }

}
