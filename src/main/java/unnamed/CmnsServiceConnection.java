/*
 * Receives the binder from the service bound in CmnsRegistrar.bindCmnsService and reads the device
 * token through the CmnsClientSDK interface. It saves the token to the "pref_cmns" entry that
 * hasCmnsDeviceToken checks, then passes it on through IntentUtil.sendOtherChannel.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK;

import org.android.agoo.intent.IntentUtil;

/**
 * cmns <code>ServiceConnection</code>
 */
final class CmnsServiceConnection implements ServiceConnection {
    final Context context;

    CmnsServiceConnection(Context ctx) {
        context = ctx;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d("CmnsRegistar", "cmns register pack[" + name.getPackageName() + "]");
        try {
            // A null interface or an empty token leaves the preferences untouched, so the next
            // register call binds again; any exception from the remote call is only logged.
            CmnsClientSDK skd = CmnsClientSDK.Stub.asInterface(binder);
            if (skd != null) {
                String deviceToken = skd.getDeviceToken();
                if (!TextUtils.isEmpty(deviceToken)) {
                    Log.d("CmnsRegistar", "cmns register id[" + deviceToken + "]");

                    SharedPreferences sp = context.getSharedPreferences("pref_cmns",
                            Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("cmns_device_token", deviceToken);
                    // commit writes synchronously, so the token is stored before it is forwarded.
                    spe.commit();

                    IntentUtil.sendOtherChannel(context, deviceToken, "3");
                }
            }
        } catch (Throwable e) {
            Log.w("CmnsRegistar", "onServiceConnected", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("CmnsRegistar", "cmnsDisconnected pack[" + name.getPackageName() + "]");
    }
}
