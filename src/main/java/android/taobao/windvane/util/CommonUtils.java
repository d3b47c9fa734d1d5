/*
 * Two static checks: a low-RAM query through ActivityManager, which gives false with no context,
 * and a text/html prefix test on a MIME type.
 */
package android.taobao.windvane.util;

import android.app.ActivityManager;
import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;

/**
 * 通用判断
 */
public class CommonUtils {

    /**
     * 系统标记为低内存设备时为低端机
     */
    public static boolean isLowendPhone() {
        if (GlobalConfig.context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) GlobalConfig.context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isHtml(String mimeType) {
        // Prefix test, so "text/html; charset=utf-8" counts; case matters.
        return mimeType != null && mimeType.startsWith("text/html");
    }
}
