/*
 * Wraps java.net.HttpCookie. parse splits one Set-Cookie header into items, and toString rebuilds
 * a header-style string from the name, value, domain, path, max-age and secure flag. Other
 * attributes, such as HttpOnly, are not written back.
 */
package unnamed;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

/**
 * Set-Cookie 响应头中的一个 cookie，toString 为写入 CookieManager 的格式
 */
class CookieItem {
    private final HttpCookie cookie;

    private CookieItem(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * 一个响应头可含多个 cookie；格式错误时抛 IllegalArgumentException
     */
    static List<CookieItem> parse(String header) {
        List<CookieItem> items = new ArrayList<CookieItem>();
        // Each cookie found in the header becomes its own item; the resulting list may be empty.
        for (HttpCookie cookie : HttpCookie.parse(header)) {
            items.add(new CookieItem(cookie));
        }
        return items;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getDomain() != null) {
            sb.append("; Domain=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            sb.append("; Path=").append(cookie.getPath());
        }
        // HttpCookie uses -1 to mean no Max-Age, so only explicit values are written. A value of 0
        // is kept and written as Max-Age=0.
        if (cookie.getMaxAge() >= 0) {
            sb.append("; Max-Age=").append(cookie.getMaxAge());
        }
        if (cookie.getSecure()) {
            sb.append("; Secure");
        }
        return sb.toString();
    }
}
