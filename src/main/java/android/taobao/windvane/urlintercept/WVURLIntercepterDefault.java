/*
 * Matches URLs against regex rules from the urlRule.json config and returns the first match's
 * code, description and chosen capture groups. Rules are parsed into memory when needSaveConfig
 * sees a successful reply. If none are loaded, parse reads them from readConfigFile on its first
 * call.
 */
package android.taobao.windvane.urlintercept;

import android.taobao.windvane.config.WVConfig;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.util.TaoLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按服务端下发的规则解析URL。规则配置的data为
 * {"rules":[{"pattern":"正则","code":1201,"rule":"附加描述","params":{"参数名":分组序号}}]}
 */
public class WVURLIntercepterDefault extends WVConfig {
    private static final String TAG = "WVURLIntercepter";
    /**
     * Null until loaded. An empty list also counts as loaded, so parse does not retry a failed
     * load.
     */
    private List<Rule> rules;

    private static class Rule {
        Pattern pattern;
        int code;
        String rule;
        JSONObject params;
    }

    public WVURLIntercepterDefault() {
        updateConfig(false);
    }

    @Override
    protected String getConfigUrl() {
        return ApiUrlManager.getConfigUrl("urlRule.json", "2");
    }

    @Override
    public boolean needSaveConfig(String data) {
        boolean ok = new ApiResponse().parseJsonResult(data).success;
        if (ok) {
            rules = parseRules(data);
        }
        return ok;
    }

    private static List<Rule> parseRules(String json) {
        List<Rule> list = new ArrayList<Rule>();
        if (json == null) {
            return list;
        }
        // A bad entry, such as an invalid regex or a missing code, stops parsing there: with three
        // rules and a broken second one, only the first is kept.
        try {
            JSONArray array = new JSONObject(json).getJSONObject("data").getJSONArray("rules");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Rule r = new Rule();
                r.pattern = Pattern.compile(obj.getString("pattern"));
                r.code = obj.getInt("code");
                r.rule = obj.optString("rule", null);
                r.params = obj.optJSONObject("params");
                list.add(r);
            }
        } catch (Exception e) {
            TaoLog.e(TAG, "parseRules: " + e);
        }
        return list;
    }

    /**
     * 没有匹配的规则时返回null
     */
    public WVURLInterceptData.URLInfo parse(String url) throws Exception {
        if (rules == null) {
            rules = parseRules(readConfigFile());
        }
        // The first rule in config order whose pattern occurs anywhere in the URL wins.
        for (Rule r : rules) {
            Matcher m = r.pattern.matcher(url);
            if (!m.find()) {
                continue;
            }
            WVURLInterceptData.URLInfo info = new WVURLInterceptData.URLInfo();
            info.code = r.code;
            info.rule = r.rule;
            if (r.params != null) {
                Iterator<String> names = r.params.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // params maps a name to a group index. With pattern item/(\d+) and {"id":1},
                    // the URL a.com/item/42.htm gives id=42. Index 0 is the whole match. An index
                    // past groupCount, or a group that did not take part in the match, is left
                    // out. A non-numeric index makes parse throw.
                    int group = r.params.getInt(name);
                    if (group <= m.groupCount() && m.group(group) != null) {
                        info.params.put(name, m.group(group));
                    }
                }
            }
            return info;
        }
        return null;
    }
}
