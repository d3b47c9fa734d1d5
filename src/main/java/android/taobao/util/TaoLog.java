/*
 * Thin wrappers over android.util.Log, one per level. Each call is dropped while the switch is off
 * or when the tag or message is null.
 */
package android.taobao.util;

import android.util.Log;

/**
 * 日志输出，由日志开关控制
 */
public class TaoLog {

    /**
     * One static switch shared by every caller, on by default until setLogSwitcher(false) is
     * called.
     */
    private static boolean isPrintLog = true;

    /**
     * 设置日志开关
     */
    public static void setLogSwitcher(boolean status) {
        isPrintLog = status;
    }

    public static void Logd(String tag, String msg) {
        if (isPrintLog && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void Loge(String tag, String msg) {
        if (isPrintLog && tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void Logi(String tag, String msg) {
        if (isPrintLog && tag != null && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void Logv(String tag, String msg) {
        if (isPrintLog && tag != null && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void Logw(String tag, String msg) {
        if (isPrintLog && tag != null && msg != null) {
            Log.w(tag, msg);
        }
    }
}
