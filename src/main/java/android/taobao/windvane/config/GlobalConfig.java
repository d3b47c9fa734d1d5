/*
 * Holds process-wide state: the application Context, which WVFileCacheFactory and WVServer read
 * and so must be set first; the environment, which defaults to ONLINE; and the host parameters.
 */
package android.taobao.windvane.config;

import android.content.Context;

/**
 * WindVane的全局配置：应用Context、运行环境和宿主参数
 */
public class GlobalConfig {
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;
    private static final GlobalConfig instance = new GlobalConfig();
    private WVAppParams params = new WVAppParams();

    public static GlobalConfig getInstance() {
        return instance;
    }

    public void initParams(WVAppParams params) {
        // A null argument keeps the current params, so getTtid never sees a null params object.
        if (params != null) {
            this.params = params;
        }
    }

    public String getTtid() {
        return params.ttid;
    }
}
