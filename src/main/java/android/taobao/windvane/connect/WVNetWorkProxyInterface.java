/*
 * Contract a host implements to serve WebView resource requests through its own network stack,
 * returning status, headers and body in an IResponse.
 */
package android.taobao.windvane.connect;

import android.content.Context;

import java.util.Map;

/**
 * 可替换HTTP的网络通道(如spdy)
 */
public interface WVNetWorkProxyInterface {
    public IResponse getWebResourceResponse(Context context, String url, Map<String, String> headers,
            boolean isRefreshMIMEType, boolean isSync, int retry);

    public boolean isSupportSpdy(Context context, String url);

    public void resetStat(String url);
}
