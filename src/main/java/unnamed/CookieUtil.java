/*
 * Parses a raw Set-Cookie string into a Cookie2 by splitting on semicolons. The first segment
 * gives the name and value; later segments set the domain, path, expiry or secure flag, and
 * unknown attributes are ignored. getHttpDomin turns the parsed domain into an http URL prefix.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Set-Cookie 串的解析
 */
public class CookieUtil {

    /**
     * 解析 "name=value; Domain=..; Expires=..; Path=..; Secure"，属性名不区分大小写
     */
    public static Cookie2 parseCookie(String cookieStr) {
        Cookie2 cookie = new Cookie2();
        String[] parts = cookieStr.split(";");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf('=');
            // A segment without '=' becomes a key with an empty value, which is how the bare flag
            // matches: "Secure" gives key Secure and value "".
            String key = eq < 0 ? part : part.substring(0, eq).trim();
            String value = eq < 0 ? "" : part.substring(eq + 1).trim();
            // The first segment is always taken as name and value, even when it has no '='.
            if (i == 0) {
                cookie.name = key;
                cookie.value = value;
            } else if ("domain".equalsIgnoreCase(key)) {
                cookie.domain = value;
            } else if ("path".equalsIgnoreCase(key)) {
                cookie.path = value;
            } else if ("expires".equalsIgnoreCase(key)) {
                cookie.expires = parseExpires(value);
            } else if ("secure".equalsIgnoreCase(key)) {
                cookie.secure = true;
            }
        }
        return cookie;
    }

    private static long parseExpires(String value) {
        // A new formatter is created on each call, because SimpleDateFormat is not thread-safe. It
        // expects the hyphenated day-month-year form in GMT with English month and day names.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            // An unparseable expiry gives 0, the epoch millisecond, rather than an error.
            return 0;
        }
    }

    /**
     * cookie 所属域名对应的 http 地址，去掉域名开头的点
     */
    public static String getHttpDomin(Cookie2 cookie) {
        // A null domain yields just the scheme prefix, and only one leading dot is removed.
        String domain = cookie.domain == null ? "" : cookie.domain;
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return "http://" + domain;
    }
}
