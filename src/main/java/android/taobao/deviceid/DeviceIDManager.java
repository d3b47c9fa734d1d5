/*
 * Reads and deletes a device id kept in app-private SharedPreferences, through one shared
 * instance. getLocalDeviceID parses the stored JSON text, and clear drops both stored keys.
 */
package android.taobao.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 本地保存的设备id：SharedPreferences "deviceId_store"中的"deviceId_jsoniInfo"，
 * 内容为{"deviceId": id}
 */
public class DeviceIDManager {
    private static final String STORE = "deviceId_store";
    private static final String KEY_INFO = "deviceId_jsoniInfo";
    private static final String KEY_CREATED = "deviceId_created";
    private static final DeviceIDManager instance = new DeviceIDManager();

    public static DeviceIDManager getInstance() {
        return instance;
    }

    /**
     * 没有保存时返回null
     */
    public String getLocalDeviceID(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        String info = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_INFO, null);
        if (info == null) {
            return null;
        }
        try {
            // A missing context, a missing entry, malformed JSON, or a JSON object without
            // deviceId all end as null rather than an exception.
            return new JSONObject(info).optString("deviceId", null);
        } catch (Exception e) {
            return null;
        }
    }

    public void clear(Context context, String appKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_INFO);
        editor.remove(KEY_CREATED);
        // commit writes synchronously, so the entries are gone when clear returns.
        editor.commit();
    }
}
