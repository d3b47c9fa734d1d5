// Stand-in for the push service client (outside code, not served): there is no push server, so
// registration and the bound user are only kept on the device, in the app's preferences.
package com.taobao.agoo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class TaobaoRegister {

    private static final String TAG = "TaobaoRegister";
    private static final String PREFS = "agoo_register";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebug(Context context, boolean debug, boolean toFile) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void register(Context context, String appKey, String ttid) {
        Log.d(TAG, "register appKey=" + appKey + " ttid=" + ttid);
        prefs(context).edit().putBoolean("registered", true).putString("app_key", appKey).putString("ttid", ttid).apply();
    }

    public static void unregister(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean("registered", false);
    }

    public static void bindUser(Context context, String userId, IBindUser callback) {
        if (!isRegistered(context)) {
            if (callback != null) {
                callback.onFailure("NOT_REGISTERED", "device is not registered");
            }
            return;
        }
        prefs(context).edit().putString("user_id", userId).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void unBindUser(Context context, IBindUser callback) {
        prefs(context).edit().remove("user_id").apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
