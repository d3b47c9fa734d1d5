/*
 * One named cache rule, whose pattern WVCacheRuleHelper.isMatched tests with find() against a
 * request URL.
 */
package android.taobao.windvane.cache;

import java.util.regex.Pattern;

/**
 * 一条缓存规则：URL匹配pattern时缓存
 */
public class WVURLCaCheRuleData {
    public String name;
    public Pattern pattern;
}
