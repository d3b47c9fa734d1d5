/*
 * Result holder for URL matching. WVURLIntercepterDefault.parse fills one URLInfo per match,
 * adding only params whose regex group matched.
 */
package android.taobao.windvane.urlintercept;

import java.util.HashMap;
import java.util.Map;

/**
 * URL拦截的结果数据
 */
public class WVURLInterceptData {

    /**
     * 匹配到的规则：code为拦截编号，rule为规则的附加描述，params为从URL中取出的参数
     */
    public static class URLInfo {
        public int code;
        public String rule;
        public Map<String, String> params = new HashMap<String, String>();
    }
}
