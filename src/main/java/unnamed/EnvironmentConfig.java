/*
 * Chooses server base URLs, app credentials and a ttid from an environment name. The name comes
 * from the environment string resource; when the isDebug resource equals "true", a value stored
 * under key_envirment in the envirment preferences overrides it. One instance is shared through
 * getInstance. Each getter compares the name with "wapa" and/or "waptest" and falls back to the
 * online values for any other name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.apad.R;

/**
 * 环境配置
 */
public class EnvironmentConfig {

    /**
     * Kept from the first getInstance call and used later for resources and preferences.
     */
    private Context context;

    /**
     * Fixed at construction; changeEnvirment does not update it.
     */
    private String environment;

    private final String onlineTopUrl = "http://gw.api.taobao.com/router/rest?";// 正式环境luna的baseurl
    private final String onlineMtopUrl = "http://api.m.taobao.com/rest/api3.do?";// 正式环境mtop的baseurl
    /**
     * Returned by getMultiEndBaseUrl for every environment other than wapa and waptest.
     */
    private final String blankUrl = "";// 空置域名
    private final String onlineSearchUrl = "http://api.s.m.taobao.com/search?";// 正式环境搜索
    private final String onlineLogisticsUrl = "http://www.taobao.com/market/app/apadlogisticbanner.php";

    private final String dailyTopUrl = "http://api.daily.example/router/rest?";// daily环境luna的baseurl
    private final String waptestMtopUrl = "http://api.test.example/rest/api3.do?";// waptest环境mtop的baseurl
    private final String dailySearchUrl = "http://search.daily.example/search.json?";// waptest环境搜索
    private final String waptestLogisticsUrl = "http://www.taobao.com/market/app/apadlogisticbanner_test.php";
    /**
     * Used by getAppKey only for waptest; other environments read the appKey resource.
     */
    private final String waptestAppKey = "YOUR_APP_KEY";
    private final String waptestAppSecret = "YOUR_APP_SECRET";
    private final String waptestMultiEndUrl = "http://h5.test.example/weapp/view_page.htm";// waptest环境h5域名

    private final String wapaTopUrl = "http://203.0.113.10/router/rest?";// wapprepost环境luna的baseurl
    private final String wapaMtopUrl = "http://api.preview.example/rest/api3.do?";// wapprepost环境mtop的baseurl
    private final String wapaSearchUrl = "http://search.preview.example/search.json?";// wapprepost环境搜索
    private final String wapaLogisticsUrl = "http://www.taobao.com/market/app/apadlogisticbanner_test.php";
    private final String wapaMultiEndUrl = "http://h5.preview.example/weapp/view_page.htm";// wapprepost环境h5域名
    /**
     * Created lazily by the first getInstance call.
     */
    private static EnvironmentConfig instance = null;

    private EnvironmentConfig(Context context) {
        this.context = context;
        String isDebugStr = this.context.getString(R.string.isDebug);
        environment = this.context.getResources().getString(R.string.environment);
        // TextUtils.equals is null-safe and case-sensitive, so only the exact string "true"
        // enables the preference override.
        boolean isDebug = TextUtils.equals("true", isDebugStr);
        if (isDebug) {
            SharedPreferences settings = getPreferences(this.context, "envirment");
            // The resource value is the default, so when nothing has been stored the name is
            // unchanged.
            environment = settings.getString("key_envirment", environment);
        }
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static EnvironmentConfig getInstance(Context context) {
        if (null == instance) {
            instance = new EnvironmentConfig(context);
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Stores the enum's toString, which is the same string the getters compare; this instance
     * keeps its current name, and a new one reads the stored value only when isDebug is "true".
     */
    public void changeEnvirment(Environment2 environment) {
        SharedPreferences devicesettings = getPreferences(context, "envirment");
        SharedPreferences.Editor editor = devicesettings.edit();
        editor.putString("key_envirment", environment.toString());
        editor.commit();
    }

    public String getEnvirment() {
        return environment;
    }

    /**
     * 获取MtopBaseUrl
     */
    public String getMtopBaseUrl() {
        String url = "";
        // For example, "wapa" gives wapaMtopUrl, "waptest" gives waptestMtopUrl, and "online" or
        // any unknown name gives onlineMtopUrl.
        if (TextUtils.equals("wapa", environment)) {
            url = wapaMtopUrl;
        } else if (TextUtils.equals("waptest", environment)) {
            url = waptestMtopUrl;
        } else {
            url = onlineMtopUrl;
        }
        return url;
    }

    /**
     * 获取TopBaseUrl
     */
    public String getTopBaseUrl() {
        String url = "";
        if (TextUtils.equals("wapa", environment)) {
            url = wapaTopUrl;
        } else if (TextUtils.equals("waptest", environment)) {
            // For Top and Search, waptest uses the fields prefixed daily.
            url = dailyTopUrl;
        } else {
            url = onlineTopUrl;
        }
        return url;
    }

    /**
     * 获取SearchBaseUrl
     */
    public String getSearchBaseUrl() {
        String url = "";
        if (TextUtils.equals("wapa", environment)) {
            url = wapaSearchUrl;
        } else if (TextUtils.equals("waptest", environment)) {
            url = dailySearchUrl;
        } else {
            url = onlineSearchUrl;
        }
        return url;
    }

    /**
     * 获取appKey
     */
    public String getAppKey() {
        String appKey = "";
        // Only waptest has its own key; wapa shares the resource key with online.
        if (TextUtils.equals("waptest", environment)) {
            appKey = waptestAppKey;
        } else {
            appKey = context.getResources().getString(R.string.appKey);
        }
        return appKey;
    }

    /**
     * 获取AppSecret
     */
    public String getAppSecret() {
        // Same branching as getAppKey: waptest uses the field, every other name uses the appSecret
        // resource.
        String appSecret = "";
        if (TextUtils.equals("waptest", environment)) {
            appSecret = waptestAppSecret;
        } else {
            appSecret = context.getResources().getString(R.string.appSecret);
        }
        return appSecret;
    }

    /**
     * 获取物流公告的Url
     */
    public String getLogistiCompainUrl() {
        String logisticUrl = "";
        if (TextUtils.equals("wapa", environment)) {
            logisticUrl = wapaLogisticsUrl;
        } else if (TextUtils.equals("waptest", environment)) {
            logisticUrl = waptestLogisticsUrl;
        } else {
            logisticUrl = onlineLogisticsUrl;
        }
        return logisticUrl;
    }

    /**
     * 获取多端页面的Url
     */
    public String getMultiEndBaseUrl() {
        String multiEndUrl = "";
        if (TextUtils.equals("wapa", environment)) {
            multiEndUrl = wapaMultiEndUrl;
        } else if (TextUtils.equals("waptest", environment)) {
            multiEndUrl = waptestMultiEndUrl;
        } else {
            multiEndUrl = blankUrl;
        }
        return multiEndUrl;
    }

    /**
     * 获取Ttid
     */
    public String getTtidNumber() {
        // wapa and waptest use the literals here; any other name reads the ttid resource.
        String ttid = "";
        if (TextUtils.equals("wapa", environment)) {
            ttid = "tbpre";
        } else if (TextUtils.equals("waptest", environment)) {
            ttid = "tbtest";
        } else {
            ttid = context.getResources().getString(R.string.ttid);
        }
        return ttid;
    }

    /**
     * Names the environments that changeEnvirment can store. "online" matches no getter branch and
     * so takes the default values, like any unknown name.
     */
    public enum Environment2 {
        waptest("waptest"), wapa("wapa"), online("online");

        private String name;

        Environment2(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
