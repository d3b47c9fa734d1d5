/*
 * Redirects resource lookups to another resource file. It builds a Resources object over that
 * path, stores it with a map from original to replacement ids in static fields, and hooks
 * Resources and TypedArray getters once per process. The hook classes read these statics on every
 * call, so later ReplaceResources calls simply swap the target resources and map, and unreplaceRes
 * stops redirection by emptying the map.
 */
package unnamed;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.taobao.android.dexposed.XposedBridge;
import com.taobao.android.dexposed.XposedHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ResourceReplacer {
    /**
     * Shared with every hook class; null until the first successful ReplaceResources call.
     */
    static Resources replacedResources = null;
    static HashMap<Integer, Integer> resourceIdMap = new HashMap();
    /**
     * Guards hook installation so the getters are hooked at most once, however many times
     * ReplaceResources is called.
     */
    private static boolean replaced = false;

    /**
     * Returns false with no side effects for an empty path or a path that does not exist on disk.
     * The new Resources copies display metrics and configuration from the given one, so resources
     * must not be null.
     */
    public static boolean ReplaceResources(Application application, Resources resources, String assetPath,
            HashMap<Integer, Integer> idMap) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (TextUtils.isEmpty(assetPath)) {
            return false;
        }
        if (!new File(assetPath).exists()) {
            return false;
        }
        AssetManager assetManager = AssetManager.class.newInstance();
        XposedHelpers.callMethod(assetManager, "addAssetPath", assetPath);
        // Detected by exact runtime class name, so any further subclass is treated as plain
        // Resources.
        boolean isMiui = resources != null
                && resources.getClass().getName().equals("android.content.res.MiuiResources");
        Class<?> miuiClass;
        if (isMiui) {
            // MIUI uses its own Resources subclass, built through its non-public constructor
            miuiClass = Class.forName("android.content.res.MiuiResources");
            Constructor<?> constructor = miuiClass.getDeclaredConstructor(AssetManager.class, DisplayMetrics.class,
                    Configuration.class);
            constructor.setAccessible(true);
            replacedResources = (Resources) constructor.newInstance(assetManager, resources.getDisplayMetrics(),
                    resources.getConfiguration());
        } else {
            replacedResources = new Resources(assetManager, resources.getDisplayMetrics(),
                    resources.getConfiguration());
            miuiClass = null;
        }
        // The caller's map is kept by reference, not copied, so unreplaceRes empties that same
        // map.
        resourceIdMap = idMap;
        if (!replaced) {
            hookResources(isMiui, miuiClass);
            hookTypedArray();
            replaced = true;
        }
        return true;
    }

    /**
     * Both getText overloads are hooked on the MIUI class when present, and the other getters on
     * Resources itself. On MIUI the class's public methods are first logged.
     */
    public static void hookResources(boolean isMiui, Class<?> clasz) {
        if (isMiui) {
            for (Method method : clasz.getMethods()) {
                Log.d("respatch", method.toGenericString());
            }
        }
        XposedBridge.findAndHookMethod(Resources.class, "getLayout", new Object[]{Integer.TYPE, new LayoutHook()});
        XposedBridge.findAndHookMethod(Resources.class, "getDrawable", new Object[]{Integer.TYPE, new ResourceDrawableHook()});
        XposedBridge.findAndHookMethod(Resources.class, "getColor", new Object[]{Integer.TYPE, new ResourceColorHook()});
        XposedBridge.findAndHookMethod(Resources.class, "getColorStateList", new Object[]{Integer.TYPE, new ResourceColorStateListHook()});
        XposedBridge.findAndHookMethod(isMiui ? clasz : Resources.class, "getText", new Object[]{Integer.TYPE, new ResourceTextHook()});
        Class cls = Resources.class;
        if (isMiui) {
            cls = clasz;
        }
        XposedBridge.findAndHookMethod(cls, "getText", new Object[]{Integer.TYPE, CharSequence.class, new ResourceTextDefaultHook()});
    }

    /**
     * Hooks stay installed; with an empty map every hook finds no key and lets the original getter
     * run.
     */
    public static void unreplaceRes() {
        resourceIdMap.clear();
    }

    /**
     * getResourceId is hooked after the call so its result can be rewritten; the others are hooked
     * before the call and may answer from the replacement resources.
     */
    public static void hookTypedArray() {
        XposedBridge.findAndHookMethod(TypedArray.class, "getResourceId", new Object[]{Integer.TYPE, Integer.TYPE, new TypedArrayResourceIdHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getColor", new Object[]{Integer.TYPE, Integer.TYPE, new TypedArrayColorHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getColorStateList", new Object[]{Integer.TYPE, new TypedArrayColorStateListHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getDrawable", new Object[]{Integer.TYPE, new TypedArrayDrawableHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getString", new Object[]{Integer.TYPE, new TypedArrayStringHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getText", new Object[]{Integer.TYPE, new TypedArrayTextHook()});
        XposedBridge.findAndHookMethod(TypedArray.class, "getTextArray", new Object[]{Integer.TYPE, new TypedArrayTextArrayHook()});
    }
}
