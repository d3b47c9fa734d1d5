/*
 * Parses the config reply into a version plus one AppInfo per entry of data.apps, kept in array
 * order; ZipAppUpdateManager installs them in that order.
 */
package android.taobao.windvane.packageapp.zipapp.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离线包配置：接口返回的data为{"v":配置版本,"apps":[{离线包AppInfo的字段}]}
 */
public class ZipAppsConfig {
    public String v;
    public List<AppInfo> apps = new ArrayList<AppInfo>();

    /**
     * 格式不正确时抛出异常
     */
    public static ZipAppsConfig parse(String json) throws Exception {
        // Any of these makes the whole parse throw: a missing data object, a missing apps array,
        // or an app without name, v or zipUrl. appId, urlPrefix and host default to null; seq and
        // updateType default to 0.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        ZipAppsConfig config = new ZipAppsConfig();
        config.v = data.optString("v", null);
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject obj = apps.getJSONObject(i);
            AppInfo info = new AppInfo();
            info.name = obj.getString("name");
            info.v = obj.getString("v");
            info.appId = obj.optString("appId", null);
            info.zipUrl = obj.getString("zipUrl");
            info.urlPrefix = obj.optString("urlPrefix", null);
            info.host = obj.optString("host", null);
            info.seq = obj.optLong("seq");
            info.updateType = obj.optInt("updateType");
            config.apps.add(info);
        }
        return config;
    }
}
