/*
 * Keeps one joined cookie string per key in a static map shared by all callers. The key
 * "pre_link_cookie" is used whenever the caller's key is null or empty, and addCookie, getCookie
 * and clearCookie all follow that same rule.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class CookieStore {
    
    private static Map<String, String> cookies = new HashMap<String, String>();
    
    public static void addCookie(String cookieKey, List<Cookie> validCookies) {
        if (validCookies == null || validCookies.size() == 0)
            return;
        // Each cookie is written as name=value, separated by "; ", so cookies a=1 and b=2 give
        // "a=1; b=2". A null or empty list returns early and leaves the stored value unchanged.
        int cookieSize = validCookies.size();
        String cookieStr = null;
        for (int i = 0; i < cookieSize; ++i) {
            Cookie cookie = validCookies.get(i);
            if (cookieStr == null) {
                cookieStr = cookie.getName() + "=" + cookie.getValue();
            } else {
                cookieStr = cookieStr + "; " + cookie.getName() + "=" + cookie.getValue();
            }
        }
        LogUtils.d("cookie", "Add cookie:" + cookieStr + "  [" + cookieKey + "]");
        if (!TextUtils.isEmpty(cookieKey)) {
            cookies.remove(cookieKey);
            cookies.put(cookieKey, cookieStr);
        } else {
            cookies.remove("pre_link_cookie");
            cookies.put("pre_link_cookie", cookieStr);
        }
    }
    
    public static String getCookie(String cookieKey) {
        return TextUtils.isEmpty(cookieKey) ? cookies.get("pre_link_cookie") : cookies.get(cookieKey);
    }
    
    public static void clearCookie(String cookieKey) {
        // The default slot is always cleared, even when a named key is also given.
        cookies.remove("pre_link_cookie");
        if (!TextUtils.isEmpty(cookieKey)) {
            cookies.remove(cookieKey);
        }
    }
    
}
