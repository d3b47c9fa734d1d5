/*
 * Holds process-wide flags for first app launch, first launch of the current version and first
 * guide display, plus access to the fee-tip preference. init reads stored markers from
 * SettingsStorage and writes 1 once a first run is seen, so a later init reads 1 and reports
 * false. Until init runs, all three flags keep their default of true.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.apad.core.APadApplication;

/**
 * 运行期间的偏好设置
 * 
 */
public class RuntimeSettings {

    /**
     * APP是否是第一次运行
     */
    private static boolean appFirstRun = true;
    /**
     * 版本更新后，首次启动
     */
    private static boolean versionFirstRun = true;
    /**
     * 引导页是否首次运行
     */
    private static boolean guideFirstRun = true;

    public static void init() {
        try {
            // A value of 0 or less, including the default 0 when nothing is stored, counts as a
            // first run.
            if (SettingsStorage.read(SettingKey.IS_APP_FIRST_RUN, 0) <= 0) {
                appFirstRun = true;
                SettingsStorage.write(SettingKey.IS_APP_FIRST_RUN, 1);
            } else {
                appFirstRun = false;
            }
            // Keyed by the current app version as well, so a new version string reads the default
            // 0 and counts as a first run again.
            if (SettingsStorage.read(APadApplication.me().getSettings().getAppVersion(), SettingKey.IS_VERSION_FIRST_RUN,
                    0) <= 0) {
                versionFirstRun = true;
                SettingsStorage.write(APadApplication.me().getSettings().getAppVersion(),
                        SettingKey.IS_VERSION_FIRST_RUN, 1);
            } else {
                versionFirstRun = false;
            }
        } catch (Exception e) {
            TaoLog.Loge("RuntimeSettings", "init() : " + e.getMessage());
        }
    }

    /**
     * @return APP是否是第一次运行
     */
    public static boolean isAppFirstRun() {
        return appFirstRun;
    }

    public static boolean isVersionFristRun() {
        return versionFirstRun;
    }

    /**
     * Never persisted: it changes only through setGuideFristRun and resets to true in a new
     * process.
     */
    public static boolean isGuideFristRun() {
        return guideFirstRun;
    }

    public static void setGuideFristRun(boolean isFristRun) {
        RuntimeSettings.guideFirstRun = isFristRun;
    }

    /**
     * @return 是否需要资费的提示
     */
    public static boolean isNeedZifeiTip() {
        // Stays false unless the app settings enable the tip; then the stored value is used,
        // defaulting to true, and false on a read error.
        boolean result = false;
        if (APadApplication.me().getSettings().isNeedZifeiTip()) {
            try {
                result = SettingsStorage.read(SettingKey.IS_NEED_ZIFEI_TIP, true);
            } catch (Exception e) {
                TaoLog.Loge("RuntimeSettings", e.getMessage());
            }
        }
        return result;
    }

    /**
     * 设置是否需要资费的提示
     */
    public static void setNeedZifeiTip(boolean need) {
        try {
            SettingsStorage.write(SettingKey.IS_NEED_ZIFEI_TIP, need);
        } catch (Exception e) {
            TaoLog.Loge("RuntimeSettings", e.getMessage());
        }
    }
}
