/*
 * Device and app information helpers. One lazily created instance keeps the application context
 * for the version lookup. The static methods read the storage state, the connection type, and
 * whether a given package is installed. getInstance is synchronized, so concurrent first calls
 * create a single instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.taobao.apad.core.APadApplication;

/**
 * 网络、存储卡与客户端版本信息
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    private final Context context;

    private NetworkUtils(Context context) {
        // Keeping the application context rather than the caller's context stops the singleton
        // from holding a screen alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkUtils getInstance(Context context) {
        if (instance == null) {
            // The first context wins; contexts passed on later calls are ignored.
            instance = new NetworkUtils(context);
        }
        return instance;
    }

    /**
     * 本应用的版本名，取不到时为空串
     */
    public String getProductVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean existSdcard() {
        // Only the fully mounted state counts; read-only or shared media return false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static NetworkType getNetConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) APadApplication.me().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Any connected type other than WIFI, such as mobile or ethernet, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /**
     * 是否装有支付宝客户端
     */
    public static boolean isExistClient(Context context) {
        try {
            // Existence check only: getPackageInfo throws NameNotFoundException when the package
            // is absent.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
