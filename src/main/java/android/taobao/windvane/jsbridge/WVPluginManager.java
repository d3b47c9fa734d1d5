/*
 * Maps plugin names to WVApiPlugin classes and builds an instance on each lookup; both methods
 * synchronize on the class.
 */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件类的注册处，按名称用无参构造方法创建插件
 */
public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<String, Class<? extends WVApiPlugin>>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> clazz) {
        // Registering a name again replaces the earlier class.
        plugins.put(name, clazz);
    }

    /**
     * 未注册或无法创建时返回null
     */
    public static synchronized WVApiPlugin createPlugin(String name) {
        Class<? extends WVApiPlugin> clazz = plugins.get(name);
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor, and each call returns a new instance.
            return clazz.newInstance();
        } catch (Exception e) {
            TaoLog.e("WVPluginManager", "createPlugin " + name + ": " + e);
            return null;
        }
    }
}
