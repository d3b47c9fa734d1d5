/*
 * Sends log calls to the TLog class when it can be found by reflection, and otherwise to
 * android.util.Log. The choice is made once, in the static initializer: if the class or any of its
 * five methods is missing, tLogEnabled becomes false for the life of the process. Each public
 * method then checks that flag and either calls the reflected method or the matching Log method.
 */
package mtopsdk.common.util;

import android.util.Log;

import java.lang.reflect.Method;

public class TLogAdapter {
    private static boolean tLogEnabled = true;
    private static final String TAG = "mtopsdk.TLogAdapter";
    private static Class<?> tlogCls = null;
    private static Method logd = null;
    private static Method logi = null;
    private static Method logw = null;
    private static Method loge = null;
    private static Method logeThrowable = null;

    static {
        // Lookups run in order, and one missing method disables TLog for all levels, even if the
        // methods looked up before it were found.
        try {
            tlogCls = Class.forName("com.taobao.tao.log.TLog");
            logd = tlogCls.getDeclaredMethod("logd", String.class, String.class);
            logi = tlogCls.getDeclaredMethod("logi", String.class, String.class);
            logw = tlogCls.getDeclaredMethod("logw", String.class, String.class);
            loge = tlogCls.getDeclaredMethod("loge", String.class, String.class);
            logeThrowable =
                    tlogCls.getDeclaredMethod("loge", String.class, String.class, Throwable.class);
        } catch (ClassNotFoundException e) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find TLog class.", e);
        } catch (NoSuchMethodException e) {
            tLogEnabled = false;
            Log.w(TAG, "cannot find method.", e);
        }
    }

    /**
     * Passes the Class object as the receiver, which Method.invoke accepts for static methods. Any
     * invocation failure is logged as a warning and that message is dropped, with no fallback to
     * Log.
     */
    private static void invoke(Method md, Object... params) {
        try {
            md.invoke(tlogCls, params);
        } catch (Exception e) {
            Log.w(TAG, "invoke method error", e);
        }
    }

    /**
     * Each level picks its target from tLogEnabled, which the static initializer sets and nothing
     * else changes.
     */
    public static void d(String tag, String context) {
        if (tLogEnabled) {
            invoke(logd, tag, context);
        } else {
            Log.d(tag, context);
        }
    }


    public static void i(String tag, String context) {
        if (tLogEnabled) {
            invoke(logi, tag, context);
        } else {
            Log.i(tag, context);
        }
    }

    public static void w(String tag, String context) {
        if (tLogEnabled) {
            invoke(logw, tag, context);
        } else {
            Log.w(tag, context);
        }
    }

    public static void e(String tag, String context) {
        if (tLogEnabled) {
            invoke(loge, tag, context);
        } else {
            Log.e(tag, context);
        }
    }

    public static void e(String tag, String context, Throwable tr) {
        if (tLogEnabled) {
            invoke(logeThrowable, tag, context, tr);
        } else {
            Log.e(tag, context, tr);
        }
    }


}
