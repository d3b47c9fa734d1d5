/*
 * Decides whether the background push message service should run, and registers or unregisters
 * with the Agoo push service to match. initMsgPush sets the running flag and writes it back to
 * SettingsStorage. On the first run of this version in settings mode 0 the flag comes from the app
 * setting; otherwise it comes from storage. startMsgService and save both read that flag, which is
 * false until initMsgPush or setIsRunning sets it. Binding and unbinding a user go to
 * TaobaoRegister with callbacks that only log.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;

public class MsgPushManager {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static MsgPushManager instance = null;
    private boolean openMsgService = false;
    private int customSettingsMode = 0;
    private Boolean running = Boolean.valueOf(false);

    public MsgPushManager() {
        openMsgService = APadApplication.me().getSettings().isOpenMsgService();
        customSettingsMode = APadApplication.me().getSettings().getCustomSettingsMode();
    }

    public static MsgPushManager getInstance() {
        if (instance == null) {
            instance = new MsgPushManager();
        }
        return instance;
    }

    public void initMsgPush() {
        // On any later run, or in another settings mode, the stored flag wins, and the app setting
        // is passed to the read as its default.
        if (RuntimeSettings.isVersionFristRun() && customSettingsMode == 0) {
            running = Boolean.valueOf(openMsgService);
        } else {
            running = Boolean.valueOf(readBgRunningState());
        }
        writeBgRunningState(running.booleanValue());
    }

    public void setIsRunning(boolean isRunning) {
        running = Boolean.valueOf(isRunning);
        TaoLog.Logi("MsgPush", "set isRunning : " + isRunning);
    }

    public boolean isRunning() {
        if (running == null) {
            initMsgPush();
        }
        return running.booleanValue();
    }

    public void save() {
        try {
            writeBgRunningState(running.booleanValue());
            TaoLog.Logi("MsgPushHelper", "save isBgRunning state : " + running);
        } catch (Exception e) {
            if (e != null) {
                TaoLog.Loge("MsgPush", "save() : " + e.getMessage());
            }
        }
    }

    /**
     * With true, registers only while running, and turns on push debug mode first in debug builds.
     * With false, unregisters only while not running. The other two combinations do nothing.
     */
    public void startMsgService(boolean isUnbindUser) {
        if (isUnbindUser) {
            if (running) {
                APadApplication baseApplication = APadApplication.me();
                Context context = baseApplication.getApplicationContext();
                APadSettings settings = baseApplication.getSettings();
                if (settings.isDebug()) {
                    TaobaoRegister.setDebug(context, true, false);
                }
                TaobaoRegister.register(context, settings.getAppKey(), settings.getTtid());
            }
        } else if (!running) {
            TaobaoRegister.unregister(APadApplication.me().getApplicationContext());
        }
    }

    public void agooBindUser(String userId) {
        TaobaoRegister.bindUser(APadApplication.me().getApplicationContext(), userId, new BindUserCallback(this));
    }

    public void agooUnbindUser() {
        TaobaoRegister.unBindUser(APadApplication.me().getApplicationContext(), new UnbindUserCallback(this));
    }

    /**
     * Returns false if the read throws, so a storage error reads as not running.
     */
    private boolean readBgRunningState() {
        boolean ret = false;
        try {
            ret = SettingsStorage.read(SettingKey.IS_BG_RUNNING, openMsgService);
            TaoLog.Logi("MsgPushHelper", "get isBgRunning : " + ret);
        } catch (Exception e) {
            if (e != null) {
                TaoLog.Loge("MsgPushHelper", "getMsgServiceBgRunning() : " + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Returns whether the write finished without throwing; callers in this class ignore the
     * result.
     */
    private boolean writeBgRunningState(boolean running) {
        boolean ret = false;
        try {
            SettingsStorage.write(SettingKey.IS_BG_RUNNING, Boolean.valueOf(running));
            ret = true;
        } catch (Exception e) {
            if (e != null) {
                TaoLog.Loge("MsgPushHelper", "setIsBgRunningFlag(String isBgRunning) : " + e.getMessage());
            }
        }
        return ret;
    }
}
