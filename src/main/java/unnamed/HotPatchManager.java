/*
 * Loads patch classes from an archive and remembers, per app version, the last archive that loaded
 * successfully. appendInit must run first: it stores the application and version, then reloads a
 * recorded patch for this version if its file still exists. loadDownloadedPatch may move a new
 * archive into a dex directory and loads it. Only on success does it record the path, id and
 * optimized-dex directory under keys prefixed with the version. loadPatch finds every concrete
 * IPatch class in the archive, wraps each in a PatchRunner, runs them together and reports the
 * outcome through HotPatchHelper.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taobao.hotpatch.patch.IPatch;
import com.taobao.hotpatch.patch.PatchParam;
import com.taobao.hotpatch.patch.PatchResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

/**
 * Patch管理：加载下载好的patch包，并记住它，下次启动同一版本时再加载
 */
public class HotPatchManager {

    private static final String PREFS = "hotpatch";

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static HotPatchManager instance;

    private Application application;
    private String appVersion;

    public static synchronized HotPatchManager getInstance() {
        if (instance == null) {
            instance = new HotPatchManager();
        }
        return instance;
    }

    public void appendInit(Application application, String appVersion, String patchId) {
        this.application = application;
        this.appVersion = appVersion;
        SharedPreferences sp = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Keys are the version string plus a suffix, so a patch recorded under one app version is
        // never loaded under another.
        String path = sp.getString(appVersion + "_path", null);
        if (path != null && new File(path).exists()) {
            // An explicitly passed patchId takes priority over the stored one.
            String id = patchId != null ? patchId : sp.getString(appVersion + "_id", "");
            loadPatch(id, path, sp.getString(appVersion + "_opt", null));
        }
    }

    public void loadDownloadedPatch(String patchId, String path, String dexDir, String optDir) {
        // Does nothing until appendInit has supplied the application.
        if (application == null) {
            return;
        }
        // 拷贝到dex目录后再加载，下载目录里的文件可能被清理
        if (dexDir != null) {
            File dir = new File(dexDir);
            dir.mkdirs();
            File dest = new File(dir, patchId + ".apk");
            // If the move fails, the original download path is both loaded and stored instead.
            if (new File(path).renameTo(dest)) {
                path = dest.getAbsolutePath();
            }
        }
        // Only a successful load is recorded. A failed one leaves the previous record for this
        // version in place.
        if (loadPatch(patchId, path, optDir)) {
            application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(appVersion + "_path", path)
                    .putString(appVersion + "_id", patchId)
                    .putString(appVersion + "_opt", optDir)
                    .apply();
        }
    }

    /**
     * 加载patch包里所有实现IPatch的类并执行
     */
    private synchronized boolean loadPatch(String patchId, String path, String optDir) {
        if (!HotPatchHelper.isSupportPatch(application)) {
            return false;
        }
        if (optDir == null) {
            // Without a given directory, the app-private hotpatch_opt directory is used for both
            // the class loader and the dex listing.
            optDir = application.getDir("hotpatch_opt", 0).getAbsolutePath();
        }
        try {
            // The archive is opened twice. The class loader, parented to the app's loader, loads
            // the classes, while DexFile only lists entry names and writes its output as
            // patchId.dex in optDir.
            DexClassLoader loader = new DexClassLoader(path, optDir, null, application.getClassLoader());
            DexFile dex = DexFile.loadDex(path, new File(optDir, patchId + ".dex").getAbsolutePath(), 0);
            List<Object> runners = new ArrayList<Object>();
            for (Enumeration<String> names = dex.entries(); names.hasMoreElements();) {
                // Every entry is loaded to test it. A class that fails to load or instantiate
                // aborts the whole patch through the catch below, so none of its patches run.
                Class<?> cls = loader.loadClass(names.nextElement());
                if (IPatch.class.isAssignableFrom(cls) && !cls.isInterface()) {
                    runners.add(new PatchRunner((IPatch) cls.newInstance()));
                }
            }
            dex.close();
            PatchParam param = new PatchParam();
            param.callbacks = runners.toArray();
            PatchResult result = PatchRunner.runPatches(param);
            // Success means the combined retcode equals NO_ERROR. Any other code is reported and
            // returns false, so the patch is not recorded.
            boolean ok = result.retcode == PatchResult.NO_ERROR;
            HotPatchHelper.logAndUsertrack(application, ok, result.retcode, "patch " + patchId + " " + result.memo, null);
            return ok;
        } catch (Throwable e) {
            Log.e("hotpatch", "load patch failed: " + path, e);
            HotPatchHelper.logAndUsertrack(application, false, PatchResult.ALL_PATCH_FAILED, "load patch failed", e);
            return false;
        }
    }
}
