/*
 * Holds SDK start-up settings: the application, an app key, a ttid string, an integer environment
 * and an HTTPS switch. The four-argument constructor leaves HTTPS off, and the five-argument one
 * sets it. Every field is public and also has a getter and setter, so values can change after
 * construction.
 */
package unnamed;

import android.app.Application;

public class SdkConfig {
    public Application app;
    public String appKey = "";
    public String ttid = "";
    public int environment;
    public boolean openHttps = false;

    public SdkConfig(Application app, String appKey, String ttid,
            int environment) {
        this.app = app;
        this.appKey = appKey;
        this.ttid = ttid;
        this.environment = environment;
    }
    
    public SdkConfig(Application app, String appKey, String ttid,
            int environment,boolean openHttps) {
        this.app = app;
        this.appKey = appKey;
        this.ttid = ttid;
        this.environment = environment;
        this.openHttps = openHttps;
    }

    public boolean isOpenHttps() {
        return openHttps;
    }

    public void setOpenHttps(boolean openHttps) {
        this.openHttps = openHttps;
    }

    public Application getApp() {
        return app;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only with the same environment and HTTPS flag, the very same Application instance
        // (compared with ==) and equal appKey and ttid strings. A null app, appKey or ttid on the
        // argument gives false, so two configs that both hold a null appKey are unequal.
        boolean result = false;
        if (o instanceof SdkConfig) {
            SdkConfig config = (SdkConfig) o;
            if (config.environment == this.environment
                    && config.app != null && config.app == this.app
                    && config.appKey != null && config.appKey.equals(this.appKey)
                    && config.ttid != null && config.ttid.equals(this.ttid) && config.openHttps == this.openHttps) {
                result = true;
            }
        }
        return result;
    }
}
