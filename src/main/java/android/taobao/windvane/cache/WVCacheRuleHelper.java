/*
 * Turns a JSON rule document into a map of named regular-expression rules, then picks the rule
 * that applies to a URL. isMatched scans the map that updateCacheRule built, so a null result from
 * updateCacheRule must be checked before matching.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 缓存规则的解析与匹配。规则数据为接口返回的data：{"规则名": {"pattern": "正则"}, ...}
 */
public class WVCacheRuleHelper {

    /**
     * 数据为空或格式不正确时返回null
     */
    public static Map<String, WVURLCaCheRuleData> updateCacheRule(String json) {
        if (json == null) {
            return null;
        }
        try {
            // A missing "data" object, a missing "pattern" or a bad regex throws and ends in the
            // catch, so one bad rule discards the whole set instead of returning part of it.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            Map<String, WVURLCaCheRuleData> rules = new HashMap<String, WVURLCaCheRuleData>();
            Iterator<String> names = data.keys();
            while (names.hasNext()) {
                String name = names.next();
                WVURLCaCheRuleData rule = new WVURLCaCheRuleData();
                rule.name = name;
                rule.pattern = Pattern.compile(data.getJSONObject(name).getString("pattern"));
                rules.put(name, rule);
            }
            return rules;
        } catch (Exception e) {
            TaoLog.e("WVCacheRuleHelper", "updateCacheRule: " + e);
            return null;
        }
    }

    /**
     * 返回第一条匹配url的规则，没有返回null
     */
    public static WVURLCaCheRuleData isMatched(String url, Map<String, WVURLCaCheRuleData> rules) {
        for (WVURLCaCheRuleData rule : rules.values()) {
            if (rule.pattern.matcher(url).find()) {
                return rule;
            }
        }
        return null;
    }
}
