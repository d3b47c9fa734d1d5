/*
 * Checks whether the device supports a cmns service and obtains its device token, which is kept in
 * the multi-process preferences "pref_cmns" under "cmns_device_token". register starts a thread
 * running RegisterTask, which calls bindCmnsService; that binds only while no token is saved, and
 * CmnsServiceConnection stores the token once connected. unregister blanks the entry,
 * hasCmnsDeviceToken reads a blank entry as absent, and so a later register binds again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;

/**
 * CMNS消息注册服务
 *
 */
public class CmnsRegistrar {

    /**
     * True when "ro.yunos.version" is set and its first three characters, read as a BigDecimal,
     * are at least 2.9, or when "java.vm.name" contains "lemur"; any exception makes it false.
     */
    public static boolean checkDevice(Context context) {
        boolean result = true;
        try {
            String cmnsVersion = System.getProperty("ro.yunos.version");
            if (!TextUtils.isEmpty(cmnsVersion)) {
                // The version is parsed before the VM name is checked, so a value shorter than
                // three characters or with a non-numeric prefix fails even on a "lemur" VM;
                // "3.1.0" gives 3.1, compareTo returns 1 and passes, while "2.5.0" gives -1 and
                // fails.
                final String cmnsMainVersion = cmnsVersion.substring(0, 3);
                BigDecimal vm_name = new BigDecimal(cmnsMainVersion);
                if ((System.getProperty("java.vm.name") != null && System.getProperty("java.vm.name")
                    .toLowerCase().contains("lemur"))
                        || (cmnsMainVersion != null && (vm_name.compareTo(new BigDecimal(String
                            .valueOf(2.9))) == 1 || vm_name.compareTo(new BigDecimal(String
                            .valueOf(2.9))) == 0))) {
                    Log.d("CmnsRegistar", "yunos.version=" + System.getProperty("ro.yunos.version")
                            + "............");
                } else {
                    result = false;
                }
            } else {
                result = false;
                Log.d("CmnsRegistar", "cmns version=" + cmnsVersion);
            }
        } catch (Throwable e) {
            result = false;
            Log.d("CmnsRegistar", "cmns checkDevice error=" + e);
        }
        return result;
    }

    public static void register(Context context) {
        Runnable task = new RegisterTask(context);
        new Thread(task).start();
    }

    static void bindCmnsService(Context ctx) {
        if (!CmnsRegistrar.hasCmnsDeviceToken(ctx)) {
            try {
                Intent cmnsS = new Intent("com.yunos.CmnsService");
                ServiceConnection cmnsSConn = new CmnsServiceConnection(ctx);
                ctx.bindService(cmnsS, cmnsSConn, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                Log.d("CmnsRegistar", "cmns handleRegistration error=" + e);
            }
        }
    }

    public static boolean hasCmnsDeviceToken(Context ctx) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
            String deviceToken = sp.getString("cmns_device_token", "");
            if (!TextUtils.isEmpty(deviceToken)) {
                return true;
            }
        } catch (Throwable e) {
            // do nothing
        }
        return false;
    }

    public static void unregister(Context ctx) {
        try {
            SharedPreferences sp = ctx.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("cmns_device_token", "");
            spe.commit();
        } catch (Throwable e) {
            Log.d("CmnsRegistar", "MiPush unregister error=" + e);
        }
    }
}
