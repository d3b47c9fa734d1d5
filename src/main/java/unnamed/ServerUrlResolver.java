/*
 * Chooses the server URL for a request and caches it per working key in a static map, using
 * "pre_link_ip" as the slot for an empty key. Unless forceUpdate is set, URLs other than
 * GlobalConstant.HTTP_URL pass through untouched and HTTP_URL is answered from the cache.
 * Otherwise, or on a cache miss, the host is replaced by the IP from GlobalContext.getIpByUrl when
 * that is a dotted IPv4 address. The result is then cached. clearUrl and updateUrl edit the same
 * map.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.pay.GlobalConstant;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class ServerUrlResolver {

    private static Map<String, String> urlCache = new HashMap<String, String>();

    public static String getServerUrl(String url, String workingKey, boolean forceUpdate) {
        if (!forceUpdate) {
            if (!TextUtils.equals(url, GlobalConstant.HTTP_URL)) {
                return url;
            } else {
                // With an empty key, the default slot answers. With a key, its own entry answers
                // first; otherwise the default entry is copied into it. If neither exists, control
                // falls through to resolution below.
                String defaultInitUrl = urlCache.get("pre_link_ip");

                if (TextUtils.isEmpty(workingKey)) {
                    if (!TextUtils.isEmpty(defaultInitUrl)) {
                        return defaultInitUrl;
                    } else
                        return url;
                } else {
                    if (!TextUtils.isEmpty(urlCache.get(workingKey)))
                        return urlCache.get(workingKey);
                    else {
                        if (!TextUtils.isEmpty(defaultInitUrl)) {
                            urlCache.put(workingKey, defaultInitUrl);
                            return defaultInitUrl;
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(url)) {
            // An empty URL falls back to HTTP_URL, loading the properties first when HTTP_URL is
            // itself empty.
            if (TextUtils.isEmpty(GlobalConstant.HTTP_URL)) {
                GlobalContext.loadProperties(GlobalContext.getContext());
            }
            url = GlobalConstant.HTTP_URL;
        }

        if (isIPUrl(url)) {
            cacheUrl(workingKey, url);
        } else {
            String ip = GlobalContext.getIpByUrl(url);
            if (TextUtils.isEmpty(ip)) {
                cacheUrl(workingKey, url);
            } else {
                if (!isIp(ip.trim())) {
                    cacheUrl(workingKey, url);
                } else {
                    URI requestHost = null;
                    try {
                        requestHost = new URI(url);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        cacheUrl(workingKey, url);
                        return url;
                    }
                    url = url.replace(requestHost.getAuthority(),
                            requestHost.getAuthority().replace(requestHost.getHost(), ip));
                    LogUtils.d("new url:" + url);
                    cacheUrl(workingKey, url);
                }
            }
        }

        return url;
    }

    private static void cacheUrl(String cookieKey, String url) {
        if (!TextUtils.isEmpty(cookieKey)) {
            urlCache.put(cookieKey, url);
        } else {
            urlCache.put("pre_link_ip", url);
        }
    }

    public static boolean isIPUrl(String url) {
        URI requestURI = null;
        try {
            requestURI = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return isIp(requestURI.getAuthority());
    }

    public static boolean isIp(String ip) {
        boolean result = false;
        if (!TextUtils.isEmpty(ip)) {
            if (ip.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                String[] sp = ip.split("\\.");
                if (Integer.parseInt(sp[0]) < 255)
                    if (Integer.parseInt(sp[1]) < 255)
                        if (Integer.parseInt(sp[2]) < 255)
                            if (Integer.parseInt(sp[3]) < 255)
                                result = true;
            }
        }
        return result;
    }

    public static void clearUrl(String cookieKey) {
        urlCache.remove("pre_link_ip");
        if (!TextUtils.isEmpty(cookieKey))
            urlCache.remove(cookieKey);
    }
    
    public static void updateUrl(String cookieKey, String url) {
        // The key is used as given, null included, unlike cacheUrl, which maps empty keys to the
        // default slot.
        urlCache.put(cookieKey, url);
    }
}
