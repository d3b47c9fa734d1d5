// Stand-in for the security library's security body (outside code, not served): an MD5 over the
// timestamp, the device and the app package, taken from the platform.
package com.taobao.securityjni;

import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class SecBody {

    private final ContextWrapper context;

    public SecBody(ContextWrapper context) {
        this.context = context;
    }

    public String getSecBodyData(String timestamp) {
        String androidId = null;
        String pkg = "";
        if (context != null) {
            pkg = context.getPackageName();
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        String input = timestamp + "&" + Build.MANUFACTURER + "&" + Build.MODEL + "&" + androidId + "&" + pkg;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
