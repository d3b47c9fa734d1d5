/*
 * Each getter asks TelephonyManager first and falls back to app-private SharedPreferences only
 * when the value is null or empty. A value is therefore returned even without permission or a SIM
 * card.
 */
package android.taobao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 设备的IMEI和IMSI。取不到时(无权限、无SIM卡)用首次生成并保存的15位随机数，不返回null
 */
public class PhoneInfo {
    private static final String STORE = "phone_info";

    public static String getImei(Context context) {
        return read(context, "imei");
    }

    public static String getImsi(Context context) {
        return read(context, "imsi");
    }

    private static String read(Context context, String key) {
        String value = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any key other than "imei" reads the subscriber id.
                value = "imei".equals(key) ? tm.getDeviceId() : tm.getSubscriberId();
            }
        } catch (Exception e) {
            // Permission errors are logged and leave value null, which sends the call to the saved
            // fallback.
            TaoLog.Logw("PhoneInfo", "read " + key + ":" + e);
        }
        return TextUtils.isEmpty(value) ? getSaved(context, key) : value;
    }

    /**
     * Synchronized so that concurrent first calls cannot generate and save two different random
     * values. imei and imsi are saved under separate keys, so their fallbacks differ.
     */
    private static synchronized String getSaved(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 15; i++) {
                sb.append(random.nextInt(10));
            }
            value = sb.toString();
            sp.edit().putString(key, value).commit();
        }
        return value;
    }
}
