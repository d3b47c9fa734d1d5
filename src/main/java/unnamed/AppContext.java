/*
 * Holds one process-wide Application Context, set by init, plus a flag computed at that point from
 * the package's sharedUserId. It also records the main looper's thread so isMainThread can compare
 * thread identity. init must run before getContext or isMultiPackageMode return useful values.
 * Repeat calls with the same application do nothing, while a different application throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

public class AppContext {
    private static final AppContext instance = new AppContext();
    private static Context appContext;
    private static boolean multiPackage;
    private static final Thread mainThread =
        Looper.getMainLooper().getThread();

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * init 保存的 Application Context，未初始化时为 null
     */
    public Context getContext() {
        return appContext;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }

    public static void init(Context context) {
        // Normalizing to the application context lets any Activity or Service of the same app pass
        // the identity check below.
        Context appContext = context.getApplicationContext();
        if (AppContext.appContext == null) {
            AppContext.appContext = appContext;
            // If the package lookup fails, multiPackage keeps its default of false.
            try {
                AppContext.multiPackage =
                    "com.taobao.taobao".equals(
                        context.getPackageManager().
                            getPackageInfo(context.getPackageName(), 0).sharedUserId
                    );
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else if (appContext != AppContext.appContext) {
            throw new IllegalArgumentException(
                "Already initialized with context of different application: " + AppContext.appContext
            );
        }
    }

    public static boolean isMultiPackageMode() {
        return multiPackage;
    }
}
