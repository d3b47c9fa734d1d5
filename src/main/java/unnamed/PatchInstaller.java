/*
 * Crash guard around the patch support check. A flag is saved as true before the check and as
 * false after it, so finding it still true at start means the previous run died during the check.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taobao.hotpatch.patch.PatchResult;

/**
 * 在attachBaseContext里检查设备是否支持patch；上次检查时进程崩溃则关闭hotpatch
 */
public class PatchInstaller {

    private static final String KEY_LOADING = "is_loading_hotpatch_so";

    public static void install(Application application) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
        if (sp.getBoolean(KEY_LOADING, false)) {
            // Clears the flag and turns hotpatch off, then reports the crash and skips the check
            // for this launch.
            sp.edit().putBoolean(KEY_LOADING, false).putBoolean("is_enable_hotpatch", false).commit();
            HotPatchHelper.logAndUsertrack(application, false, PatchResult.LOAD_SO_CRASHED, "load so crashed", null);
            return;
        }
        // commit rather than apply, so the flag is on disk before the risky call runs.
        sp.edit().putBoolean(KEY_LOADING, true).commit();
        HotPatchHelper.isSupportPatch(application);
        sp.edit().putBoolean(KEY_LOADING, false).commit();
    }
}
