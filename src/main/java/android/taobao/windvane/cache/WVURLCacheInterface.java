/*
 * Contract for a pluggable URL cache: enablement checks, rule download and lookup, and serving a
 * cached WebResourceResponse for a WebView request.
 */
package android.taobao.windvane.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView资源请求的缓存策略
 */
public interface WVURLCacheInterface {
    public boolean isCacheEnabled(String url);

    public boolean isOpenURLCache();

    public void updateCacheRule();

    public WebResourceResponse getCache(WebView view, String url, String pageUrl);

    public Map<String, WVURLCaCheRuleData> getCacheRule();

    public boolean isNeedupdateCacheRule(boolean updateNow);
}
