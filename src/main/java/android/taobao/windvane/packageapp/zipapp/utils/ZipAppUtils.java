/*
 * Stores and reads the package group id in the private SharedPreferences file WVPackageApp.
 * WVPackageAppManager uses the id to choose which config file to request.
 */
package android.taobao.windvane.packageapp.zipapp.utils;

import android.content.Context;

/**
 * 离线包的分组id，保存在SharedPreferences中
 */
public class ZipAppUtils {
    private static final String SP_NAME = "WVPackageApp";
    private static final String KEY_GROUP_ID = "groupId";

    public static void setPackageAppgroupID(Context context, String groupId) {
        // commit writes synchronously, so the next read sees the id.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_GROUP_ID, groupId).commit();
    }

    /**
     * 未设置时返回null
     */
    public static String getPackageAppgroupID(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_GROUP_ID, null);
    }
}
