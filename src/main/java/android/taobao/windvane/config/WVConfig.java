/*
 * Base class for remotely updated configuration stored under a per-subclass key prefix in the
 * "WVConfigStorage" store. updateConfig compares the saved update time with the current time and,
 * when stale and no update is in flight, downloads from the subclass URL through a listener that
 * receives this instance. Subclasses supply the URL and decide with needSaveConfig whether
 * downloaded text is kept.
 */
package android.taobao.windvane.config;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import unnamed.WVConfigDownloadListener;

public abstract class WVConfig{

    public static final String TAG = WVConfig.class.getSimpleName();
    protected static final String SPNAME = "WVConfigStorage";
    public boolean isUpdating = false;

    /**
     * 是否需更新配置
     */
    public boolean isNeedUpdate(boolean updateNow){
        boolean isneedUpdate = false;
        long time = ConfigStorage.getLongVal(SPNAME, getStorageKeyPrefix() + "wv-time");
        long curTime = System.currentTimeMillis();
        long delta = curTime - time;
        // 30 minutes when updateNow is set, otherwise 6 hours; e.g. a last update 45 minutes ago
        // triggers only with updateNow. A negative delta, meaning a saved time in the future, also
        // forces an update.
        long checkInterval = updateNow ? 30 * 60 * 1000 : 6 * 60 * 60 * 1000;
        if (delta > checkInterval || delta < 0) {
            isneedUpdate = true;
        }
        return isneedUpdate;
    }

    public void updateConfig(boolean updateNow){
        if (!isUpdating && isNeedUpdate(updateNow)) {
            TaoLog.d(TAG, "doUpdateConfig: " + getConfigUrl());
            isUpdating = true;
            WVConfigDownloadListener listener = new WVConfigDownloadListener(this);
            ConnectManager.getInstance().connect(getConfigUrl(), listener);
        }
    }

    protected String readConfigFile(){
        return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
    }

    public void saveConfigFile(String data) {
        ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + "wv-data", data);
    }

    protected abstract String getConfigUrl();
    public abstract boolean needSaveConfig(String data);

    /**
     * The class name as prefix keeps each subclass's time and data keys apart in the shared store.
     */
    public final String getStorageKeyPrefix() {
        return this.getClass().getName();
    }

}
