/*
 * String checks on URLs: a scheme prefix test and a host pattern test. Because "https" also starts
 * with "http", any string that passes isHttpsUrl also passes isHttpUrl.
 */
package mtopsdk.common.util;

public class StringUtil {

    private static final String regexPattern = "^(\\w+\\.)?api\\.(m|wapa|test)\\.taobao\\.com";

    public static boolean isHttpUrl(String url){
        return url != null && url.length() > 0 && url.startsWith("http");
    }

    public static boolean isHttpsUrl(String url){
        return url != null && url.length() > 0 && url.startsWith("https");
    }

    public static boolean isMtopHost(String url) {
        return url == null ? false : url.matches(regexPattern);
    }
}
