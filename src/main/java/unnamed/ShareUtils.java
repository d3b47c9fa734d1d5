/*
 * Length and cutting work per UTF-16 char. Links in text are found by regex, tagged with
 * share-source parameters and optionally shortened.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享文字的工具：按微博的计数方式（非 ASCII 字符算 2，ASCII 算 1）计算与截断
 */
public class ShareUtils {

    public static int weiboStringLen(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            // Chars below 128 count 1 and all others 2, so "ab中" gives 1+1+2 = 4.
            len += text.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /**
     * 取计数不超过 maxLen 的最长前缀
     */
    public static String cutWeiboString(String text, int maxLen) {
        if (text == null) {
            return null;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
            // Stops at the first char that would pass maxLen. For example, "ab中文" with maxLen 4
            // reaches 6 at 文 and returns "ab中". A maxLen of 0 returns an empty string for any
            // non-empty text.
            if (len > maxLen) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * Matches http or https followed by every non-whitespace char, so trailing punctuation becomes
     * part of the link.
     */
    private static final Pattern LINK_PATTERN = Pattern.compile("https?://[^\\s]+");

    /**
     * 链接加上分享来源：页面名与分享渠道
     */
    public static String wrapShareLink(String pageName, String platform, String link) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        StringBuilder sb = new StringBuilder(link);
        // Uses '?' when the link has no query yet and '&' otherwise; platform is URI-encoded.
        sb.append(link.indexOf('?') < 0 ? '?' : '&').append("shareFrom=").append(Uri.encode(platform));
        if (!TextUtils.isEmpty(pageName)) {
            sb.append("&sharePage=").append(Uri.encode(pageName));
        }
        return sb.toString();
    }

    /**
     * 正文中的链接同样加上分享来源；shorten 为 true（短信、复制：链接随正文以纯文本发出）时再转为短链
     */
    public static String wrapShareTextWithLink(String pageName, String platform, String text, boolean shorten) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher m = LINK_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String link = wrapShareLink(pageName, platform, m.group());
            if (shorten) {
                link = shortenURL(link);
            }
            // quoteReplacement stops a '$' or '\' in a link from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(link));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 长链转短链，先按本地规则，不成再请求短链服务；失败时返回原链接。会访问网络，不可在主线程调用
     */
    public static String shortenURL(String url) {
        return ShortUrlConverter.encodeShortUrl(url, ShortUrlConverter.MODE_LOCAL_THEN_REMOTE).getItemUrl();
    }
}
