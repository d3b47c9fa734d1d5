/*
 * Static URL helpers for routing. They check URLs against the rules in UrlRuleConfig and parse or
 * remove a '#taoapad;...end' extra-info segment. They also add local tracking parameters to query
 * URLs, look up a demote switch, and read a page's UT name from its PageConfig annotation. The
 * rule checks use String.matches, so every pattern must match the whole URL. The config is read on
 * each call, so later init or setter changes take effect at once.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XAppSettings;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static boolean isMatchEnforcePassRule(String url) {
        // False for an empty URL or an empty all_enforcepass (its default); otherwise the result
        // of a whole-string regex match.
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            String enforcePassRule = UrlRuleConfig.getInstance().getAll_enforcepass();
            if (!TextUtils.isEmpty(enforcePassRule)) {
                ret = url.matches(enforcePassRule);
            }
        }
        return ret;
    }

    public static boolean isMatchWhiteList(String strUrl) {
        // An empty URL never passes; a non-empty one passes unless a non-empty whitelist fails to
        // match it in full.
        boolean ret = true;
        if (TextUtils.isEmpty(strUrl)) {
            ret = false;
        } else if (!TextUtils.isEmpty(UrlRuleConfig.getInstance().getWhiteList())) {// 白名单空说明未做限制所有地址通过
            ret = strUrl.matches(UrlRuleConfig.getInstance().getWhiteList());
        }
        return ret;
    }

    public static String getExtraInfoStr(String url) {
        String ret = "";
        String p = "^.*(#taoapad;.*end).*$";
        Pattern pattern = null;
        Matcher matcher = null;
        try {
            pattern = Pattern.compile(p);
            matcher = pattern.matcher(url);

            while (matcher.find()) {
                int c = matcher.groupCount();
                for (int i = 1; i <= c; ++i) {
                    ret = matcher.group(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean containsExtraInfo(String url) {
        boolean ret = false;
        if (url != null) {
            String p = "^.*(#taoapad;.*end).*$";
            // Uses the same pattern as getExtraInfoStr and returns false for null.
            ret = url.matches(p);
        }
        return ret;
    }

    public static Bundle parserExtraInfo(String url) {
        Bundle bundle = new Bundle();
        try {
            String p = "^.*(#taoapad;.*end).*$";
            Pattern pattern = null;
            Matcher matcher = null;
            pattern = Pattern.compile(p);
            matcher = pattern.matcher(url);
            // Group 1 is split on ';', and the first piece and the last piece (the one ending in
            // 'end') are skipped. Each middle piece is split on '=' and stored as key to value, or
            // key to '' when it has no '='. Example: '#taoapad;page=2;flag;end' gives page=2 and
            // flag=''. For a=b=c, only b is kept. Any exception, such as a null URL, is logged,
            // and the bundle built so far is returned.
            if (url.matches(p)) {
                while (matcher.find()) {
                    int c = matcher.groupCount();
                    for (int i = 1; i <= c; ++i) {
                        String key = matcher.group(i);

                        String[] list = key.split(";");
                        for (int j = 1; j < list.length - 1; ++j) {
                            String[] value = list[j].split("=");
                            if (value.length > 1) {
                                bundle.putString(value[0], value[1]);
                            } else  {
                                bundle.putString(value[0], "");
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            TaoLog.Loge("URLFilter", "parserExtraInfo(String url):" + e.toString());
        }

        return bundle;
    }

    /**
     * 去掉Url中#taoapad;到end之间的路由参数
     */
    public static String delExtraInfo(String strUrl) {
        // Removes every occurrence of the found segment, then recurses until none is found, so
        // several segments are all stripped. Example: 'u#taoapad;a=1;end' becomes 'u'.
        String extraInfoStr = getExtraInfoStr(strUrl);
        if (extraInfoStr.length() > 0) {
            return delExtraInfo(strUrl.replace(extraInfoStr, ""));
        }
        return strUrl;
    }

    /**
     * 搜索页面特殊配置匹配
     */
    public static boolean isMatchSearchEnforePass(String strUrl) {
        // False for an empty URL or an empty rule; under the default rule, any URL containing
        // hma=1 matches.
        boolean ret = false;
        if (!TextUtils.isEmpty(strUrl)) {
            String searchEnforePassRule = UrlRuleConfig.getInstance().getSearch_enforcepass();
            if (!TextUtils.isEmpty(searchEnforePassRule)) {
                ret = strUrl.matches(searchEnforePassRule);
            }
        }
        return ret;
    }

    /**
     * 店铺页面特殊配置匹配
     */
    public static boolean isMatchShopEnforePass(String strUrl) {
        // Follows the same empty-means-false rule; the default shop rule is empty, so this returns
        // false until a rule is configured.
        boolean ret = false;
        if (!TextUtils.isEmpty(strUrl)) {
            String shopEnforePassRule = UrlRuleConfig.getInstance().getShop_enforcepass();
            if (!TextUtils.isEmpty(shopEnforePassRule)) {
                ret = strUrl.matches(shopEnforePassRule);
            }
        }
        return ret;
    }

    /**
     * 匹配Url为天猫店铺
     * 
     * @return true 为天猫店铺
     */
    public static boolean isMatchShopTmallPass(String strUrl) {

        // Pieces are tried in order, and the first one that matches the whole URL returns true.
        if (!TextUtils.isEmpty(strUrl)) {
            String shopTmallPassRule = UrlRuleConfig.getInstance().getShop_tmallpass();
            if (!TextUtils.isEmpty(shopTmallPassRule)) {
                String[] list = shopTmallPassRule.split(",");
                for (int i = 0; i < list.length; ++i) {
                    if (strUrl.matches(list[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 商品页面特殊配置匹配
     */
    public static boolean isMatchGoodsEnforePass(String strUrl) {
        // The default goods rule is empty, so this returns false until a rule is configured.
        boolean ret = false;
        if (!TextUtils.isEmpty(strUrl)) {
            String goodsEnforePassRule = UrlRuleConfig.getInstance().getGoods_enforcepass();
            if (!TextUtils.isEmpty(goodsEnforePassRule)) {
                ret = strUrl.matches(goodsEnforePassRule);
            }
        }
        return ret;
    }

    public static Bundle map2Bundle(Map<String, String> params) {
        Bundle b = new Bundle();
        // Copies every entry as a string extra; null values are stored as null.
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
            String k = iterator.next();
            b.putString(k, params.get(k));
        }
        return b;
    }

    public static boolean isActionDemote(String classSimpleName) {
        // Only the exact text "true" under this simple class name in the demote switch group
        // counts; a missing config defaults to '' and gives false.
        String config = ConfigureSwitch.getConfig("taobao_apad_demoteswitch", classSimpleName, "");
        if (!TextUtils.isEmpty(config) && config.equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * ttid, logintime and deviceId are each replaced only when a non-empty local value exists. The
     * old parameter is removed first (for ttid, both 'ttid' and 'TTID') and then the new value is
     * added. If building the URL throws, a warning is logged and the input is returned unchanged.
     * Empty input is returned without any logging.
     */
    public static String appendLocalParameter(String queryUrl){
        String simpleName = "xrouter_utils";
        String method = "appendLocalParameter";
        TaoLog.Logi(simpleName,method+"(): --- S ---");
        String ret = queryUrl;
        if(!StringUtils.isEmpty(queryUrl)){
            String ttid = null;
            XAppSettings settings= APadApplication.me().getSettings();
            if(settings!=null){
                ttid =  settings.getTtid();
            }
            String logintime = AuthBusiness.me().getLoginServerTime();
            String deviceId = DeviceIdProvider2.instance().getDeviceId();
            try {
                UrlBuilder uriBuilder = new UrlBuilder(queryUrl);
                if(!StringUtils.isEmpty(ttid)){
                    uriBuilder.removeParameter("ttid");
                    uriBuilder.removeParameter("TTID");
                    uriBuilder.addParameter("ttid", ttid);
                }
                if(!StringUtils.isEmpty(logintime)){
                    uriBuilder.removeParameter("logintime");
                    uriBuilder.addParameter("logintime", logintime);
                }
                if(!StringUtils.isEmpty(deviceId)){
                    uriBuilder.removeParameter("deviceId");
                    uriBuilder.addParameter("deviceId", deviceId);
                }
                ret = uriBuilder.toJavaURL().toString();
                
            } catch (Exception e) {
                TaoLog.Logw(simpleName, method+"(): "+e.getMessage());
            }
            TaoLog.Logi(simpleName, method+"(): old: "+queryUrl);
            TaoLog.Logi(simpleName, method+"(): new: "+ret);
            TaoLog.Logi(simpleName,method+"(): --- E ---");
        }
        return ret;
    }
    
    /**
     * Same steps as appendLocalParameter, but only for ttid.
     */
    public static String appendTTID(String queryUrl){
        String simpleName = "xrouter_utils";
        String method = "appendTTID";
        TaoLog.Logi(simpleName,method+"(): --- S ---");
        String ret = queryUrl;
        if(!StringUtils.isEmpty(queryUrl)){
            String ttid = null;
            XAppSettings settings= APadApplication.me().getSettings();
            if(settings!=null){
                ttid =  settings.getTtid();
            }
            try {
                UrlBuilder uriBuilder = new UrlBuilder(queryUrl);
                if(!StringUtils.isEmpty(ttid)){
                    uriBuilder.removeParameter("ttid");
                    uriBuilder.removeParameter("TTID");
                    uriBuilder.addParameter("ttid", ttid);
                }
                ret = uriBuilder.toJavaURL().toString();
            } catch (Exception e) {
                TaoLog.Logw(simpleName, method+"(): "+e.getMessage());
            }
            TaoLog.Logi(simpleName, method+"(): old: "+queryUrl);
            TaoLog.Logi(simpleName, method+"(): new: "+ret);
            TaoLog.Logi(simpleName,method+"(): --- E ---");
        }
        return ret;
    }
    
    /**
     * 登录链接处理
     */
    public static boolean isUrlTBPass(String strUrl) {
        // An empty URL never counts as a login link. With an empty login rule, every non-empty URL
        // does; otherwise the rule must match the whole URL.
        boolean ret = true;
        if (TextUtils.isEmpty(strUrl)) {
            ret = false;
        } else if (!TextUtils.isEmpty(UrlRuleConfig.getInstance().getLogin_tbpass())) {
            ret = strUrl.matches(UrlRuleConfig.getInstance().getLogin_tbpass());
        }

        return ret;
    }
    
    /**
     * Returns '' when the class has no PageConfig, when its utName is 0 or less, or when
     * MainActivity.getInstance() is null. Otherwise it returns the string resource utName,
     * resolved through that activity. BaseFragment uses this name as its trace key.
     */
    public static String getUTPageName(Class<? extends BaseFragment> clazz){
        String name = "";
        PageConfig pageConfig = clazz.getAnnotation(PageConfig.class);
        if(pageConfig==null){
            return name;
        }
        if(pageConfig.utName() <=0){
            return name;
        }
        MainActivity activity = MainActivity.getInstance();
        if(activity!=null){
            name = activity.getString(pageConfig.utName());
        }
        return name;
    }
    
    /**
     * Runs the same checks without the activity lookup: -1 when there is no positive utName,
     * otherwise the resource id itself.
     */
    public static int getUTPageRes(Class<? extends BaseFragment> clazz){
        int resId = -1;
        PageConfig pageConfig = clazz.getAnnotation(PageConfig.class);
        if(pageConfig==null){
            return resId;
        }
        if(pageConfig.utName() <=0){
            return resId;
        }
        resId = pageConfig.utName();
        return resId;
    }

}
