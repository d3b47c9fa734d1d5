/*
 * Builds configuration file URLs whose host label comes from GlobalConfig.env, so changing env
 * redirects every URL built afterwards.
 */
package android.taobao.windvane.connect;

import android.taobao.windvane.config.GlobalConfig;

/**
 * 按运行环境拼出配置文件的地址
 */
public class ApiUrlManager {

    /**
     * 如线上环境getConfigUrl("cacheRule.json", "2")为
     * http://api.m.shop.example/windvane/config/2/cacheRule.json
     */
    public static String getConfigUrl(String file, String version) {
        return "http://api." + GlobalConfig.env.getKey() + ".shop.example/windvane/config/" + version + "/" + file;
    }
}
