/*
 * Turns a search URL into a SearchGoodsFragment request. doAction skips URLs that match the search
 * pass rule and otherwise calls gotoSearch. gotoSearch rewrites the URL with the request's URL
 * rules, works out the keyword, and stores the URL, mode and keyword in the request arguments
 * before handing the request to Router.doDemote.
 */
package com.taobao.apad.core.router.actions;

import android.os.Bundle;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.NavigationRequest;
import unnamed.RouteAction;
import unnamed.Router;
import unnamed.SearchGoodsFragment;
import unnamed.UrlActionExecutor;
import unnamed.UrlActionRule;
import unnamed.UrlUtils;

public class Action500 extends RouteAction {

    /**
     * Applies parsed URL rules to rewrite the search URL; one instance is kept per action.
     */
    private UrlActionExecutor executor = new UrlActionExecutor();

    private void gotoSearch(NavigationRequest request) {
        String url = request.getUri();
        String urlRule = request.getUrlRule();
        String keyword = "";
        Bundle updateBundleArgs = request.getArgs();

        // No rules, or a rule string that parses to an empty list, leaves the URL unchanged.
        ArrayList<UrlActionRule> rules = UrlActionRule.parserActionRule(urlRule);
        if (rules != null && rules.size() > 0) {
            url = executor.run(url, rules);
        }

        // An empty result stops routing, although doAction still returns true.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // unless the encoding is utf-8, decode the url as gb2312 and take the keyword from its q parameter
        String encode = "";
        if (updateBundleArgs != null) {
            encode = updateBundleArgs.getString("encode");
            keyword = updateBundleArgs.getString("keywords");
        }

        if (!StringUtils.isEmpty(keyword)
                && (StringUtils.isEmpty(encode) || !(encode.toLowerCase(Locale.CHINA).equals("utf8") || encode.toLowerCase(
                Locale.CHINA).equals("utf-8")))) {
            // If decoding throws, the error is logged and url keeps its undecoded value along with
            // the keyword from the arguments.
            try {
                String newUrl = URLDecoder.decode(url, "gb2312");
                url = newUrl;
                // The q value runs from just after "&q=" or "?q=" to the next '&' or the end,
                // minus any '#' part. For example, "/s?q=shoe&p=2" gives "shoe" and "/s?q=bag#top"
                // gives "bag". Without a q parameter, the keyword from the arguments is kept.
                int begin = newUrl.indexOf("&q=");
                if (begin < 0) {
                    begin = newUrl.indexOf("?q=");
                }
                if (begin >= 0) {
                    int end = newUrl.indexOf("&", begin + 1);
                    if (end <= 0) {
                        end = newUrl.length();
                    }
                    // Both markers are three characters long, so this one offset also works for
                    // "?q=".
                    keyword = newUrl.substring(begin + "&q=".length(), end);
                    int anchorIndex = keyword.indexOf("#");
                    if (anchorIndex >= 0) {
                        keyword = keyword.substring(0, anchorIndex);
                    }
                }
            } catch (Exception e) {
                TaoLog.Loge("SearchAction", "gotoSearchGoods(): " + e.getMessage());
            }
        }

        Bundle args = updateBundleArgs;
        if (args == null) {
            args = new Bundle();
        }

        // The URL is trimmed and its spaces become '+', e.g. " a b " is stored as "a+b".
        args.putString("KEY_SEARCH_URL", url.trim().replace(" ", "+"));
        args.putString("KEY_SEARCH_MODE", SearchGoodsFragment.SearchMode.Url.toString());
        args.putString("KEY_SEARCH_WORD", keyword);
        request.getArgs().putAll(args);
        request.setToClass(SearchGoodsFragment.class);
        Router.doDemote(request);
    }

    @Override
    public boolean doAction(NavigationRequest request) {
        boolean ret = false;
        if (!UrlUtils.isMatchSearchEnforePass(request.getUri())) {
            gotoSearch(request);
            ret = true;
        }

        return ret;



    }
}
