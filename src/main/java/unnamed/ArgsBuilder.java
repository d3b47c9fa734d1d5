/*
 * Builds the string map sent with network error monitoring from a message, an optional exception
 * and an optional request.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络异常监控的参数表
 */
public class ArgsBuilder {

    public static Map<String, String> getArgsMap(String message, Throwable e, RequestConfig request) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("msg", message);
        if (e != null) {
            args.put("exception", e.toString());
        }
        if (request != null) {
            args.put("host", request.getHost());
            // String.valueOf turns a null original URL into the text "null" instead of a null
            // value.
            args.put("url", String.valueOf(request.getOrigUrl()));
        }
        return args;
    }
}
