/*
 * Turns HTTPS login on only in the "online" environment, and only when the login group's openhttps
 * key is "true" (case-insensitive, defaulting to "true" when absent). The result is pushed to the
 * login manager and to the request layer's trust manager.
 */
package com.taobao.apad.common.configureswitch.watcher;

import android.taobao.apirequest.X509TrustManagerStrategy;
import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.common.TaoX509TrustManager;
import com.taobao.apad.common.configureswitch.IConfigureWatcher;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;

import unnamed.ConfigureSwitch;
import unnamed.LoginManager;

public class LoginConfigureWatcher implements IConfigureWatcher {
    private final static String LOG_TAG = IConfigureWatcher.LOG_TAG + "_Login";

    private final static String STR_KEY_OPENHTTPS = "openhttps";
    
    /**
     * Static, so it is shared by all instances; it holds the flag computed by the latest update.
     */
    private static boolean openHTTPSLogin = false;

    @Override
    public int getWatchingGroupResId() {
        return R.string.configgroup_login;
    }

    @Override
    public void update() {
        APadApplication app = APadApplication.me();
        APadSettings settings = app.getSettings();

        String group = app.getString(R.string.configgroup_login);
        String env = settings.getEnvironment();
        String openHTTPS = ConfigureSwitch.getConfig(group, STR_KEY_OPENHTTPS, "true");
        TaoLog.Logd(LOG_TAG, "update(): openhttps: " + openHTTPS);

        // Example: env "online" with openhttps "TRUE" gives true, while env "daily" gives false
        // whatever the key says.
        openHTTPSLogin = "online".equalsIgnoreCase(env) && "true".equalsIgnoreCase(openHTTPS);
        LoginManager.instance().openHttpsLogin(openHTTPSLogin);
        try {
            // While HTTPS login is on, each update builds a fresh TaoX509TrustManager; otherwise
            // null is set. The login manager is switched first, so if the constructor throws,
            // HTTPS login is already on without this trust manager installed.
            X509TrustManagerStrategy.setX509TrustManager(openHTTPSLogin ? new TaoX509TrustManager() : null);
        } catch (Exception e) {
            TaoLog.Loge(LOG_TAG, "update(): " + ((e != null) ? e.getMessage() : "EXCEPTION !!!"));
            e.printStackTrace();
        }

    }

}
