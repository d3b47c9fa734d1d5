/*
 * Sends a WebView's resource requests to the WindVane URL cache first, and refreshes the cache
 * rules whenever a page finishes loading. onPageStarted stores the page URL, and
 * shouldInterceptRequest passes it to the cache along with each resource URL. When there is no
 * cache, caching is off, or the lookup returns null, the default WebViewClient handling is used.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.cache.WVURLCacheInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 资源请求先查WindVane的URL缓存；页面加载完时按需更新缓存规则
 */
public class WVWebViewClient extends WebViewClient {
    protected Context mContext;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while WebView calls
     * shouldInterceptRequest on a background thread.
     */
    private volatile String pageUrl;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WVURLCacheInterface cache = WindVaneSDK.getURLCache();
        if (cache != null && cache.isNeedupdateCacheRule(false)) {
            cache.updateCacheRule();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WVURLCacheInterface cache = WindVaneSDK.getURLCache();
        if (cache != null && cache.isOpenURLCache() && cache.isCacheEnabled(url)) {
            WebResourceResponse response = cache.getCache(view, url, pageUrl);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
