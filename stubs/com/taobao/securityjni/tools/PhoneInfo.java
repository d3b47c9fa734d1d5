// Stand-in for the security library's device data helper (outside code, not served): reads the
// subscriber id from the platform.
package com.taobao.securityjni.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

    public static String getImsi(Context context) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm == null ? null : tm.getSubscriberId();
        } catch (RuntimeException e) {
            imsi = null;
        }
        return imsi == null ? "" : imsi;
    }
}
