/*
 * Fetches the offline-package config and keeps per-app install state. checkupdate returns early in
 * three cases: a fetch is already running, there is no context, or isNeedUpdate returns false.
 * Otherwise it requests a config file named after the stored group id. onConfig then checks and
 * parses the reply, records the fetch time and passes the config to ZipAppConfigCallback. The
 * helpers at the end map each AppInfo to its unpack directory and to the version stored in
 * ConfigStorage.
 */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVConfigUtils;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.packageapp.monitor.GlobalInfoMonitor;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.File;

import unnamed.ZipAppConfigCallback;

/**
 * 离线包管理：下载离线包配置，交给ZipAppUpdateManager更新；离线包解压在files/packageapp下
 */
public class WVPackageAppManager {
    private static final String TAG = "WVPackageAppManager";
    private static final String SPNAME = "WVPackageAppConfig";
    private static final WVPackageAppManager instance = new WVPackageAppManager();
    /**
     * True from the start of a request until onConfig finishes, whatever the outcome; while it is
     * set, checkupdate returns at once.
     */
    private boolean isUpdating = false;

    public static WVPackageAppManager getInstance() {
        return instance;
    }

    /**
     * 配置过期时(updateNow时30分钟，否则6小时)下载配置并更新离线包
     */
    public synchronized void checkupdate(boolean updateNow) {
        if (isUpdating || GlobalConfig.context == null || !WVConfigUtils.isNeedUpdate(updateNow, SPNAME, "")) {
            return;
        }
        isUpdating = true;
        GlobalInfoMonitor.start();
        String groupId = ZipAppUtils.getPackageAppgroupID(GlobalConfig.context);
        // With group id g1 the request is for packageapp_g1.json; with no stored id it is for
        // packageapp.json.
        String file = groupId == null ? "packageapp.json" : "packageapp_" + groupId + ".json";
        ConnectManager.getInstance().connect(ApiUrlManager.getConfigUrl(file, "2"),
                new HttpConnectListener<HttpResponse>() {
                    @Override
                    public void onFinish(HttpResponse response, int rspCode) {
                        onConfig(response);
                    }
                });
    }

    private void onConfig(HttpResponse response) {
        try {
            // A missing body or a false success flag reports error 1 with the HTTP code and leaves
            // the stored fetch time unchanged.
            String json = response.getData() == null ? null : new String(response.getData(), "utf-8");
            if (json == null || !new ApiResponse().parseJsonResult(json).success) {
                GlobalInfoMonitor.error(1, "config download failed: " + response.getHttpCode());
                return;
            }
            ZipAppsConfig config = ZipAppsConfig.parse(json);
            // Recorded only after parsing succeeds, so a failed fetch keeps the last time. The
            // write is queued and may land after this method returns.
            ConfigStorage.putLongVal(SPNAME, "wv-time", System.currentTimeMillis());
            new ZipAppConfigCallback(this).onReceiveValue(config);
        } catch (Exception e) {
            TaoLog.e(TAG, "config parse failed: " + e);
            GlobalInfoMonitor.error(2, e.getMessage());
        } finally {
            isUpdating = false;
        }
    }

    public File getAppDir(AppInfo info) {
        return new File(new File(GlobalConfig.context.getFilesDir(), "packageapp"), info.genMidPath());
    }

    /**
     * 已安装的版本，未安装返回null
     */
    public String getInstalledVersion(AppInfo info) {
        // Read from ConfigStorage key WVPackageAppConfig_app_<name>, for example
        // WVPackageAppConfig_app_home for an app named home; also null when no context is set.
        return ConfigStorage.getStringVal(SPNAME, "app_" + info.name);
    }

    public void setInstalledVersion(AppInfo info) {
        ConfigStorage.putStringVal(SPNAME, "app_" + info.name, info.v);
    }
}
