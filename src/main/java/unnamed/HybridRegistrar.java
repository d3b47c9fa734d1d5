/*
 * Registers the WindVane WVServer plugin globally under the name "WVServer".
 */
package unnamed;

import android.taobao.windvane.extra.jsbridge.WVServer;
import android.taobao.windvane.jsbridge.WVPluginManager;

/**
 * 注册全局的H5插件，页面自己的插件由各页面注册
 */
public class HybridRegistrar {

    public static void register() {
        // Pages can only resolve "WVServer" after this registration has run.
        WVPluginManager.registerPlugin("WVServer", WVServer.class);
    }
}
