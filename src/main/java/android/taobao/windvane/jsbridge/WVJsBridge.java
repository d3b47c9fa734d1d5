/*
 * Decodes a bridge message into object name, callback id, method and parameters, finds a plugin,
 * and dispatches the call with a WVCallBackContext for the reply. The lookup tries the WebView's
 * registered JS objects first, then WVPluginManager. Dispatch tries WVApiPlugin.execute first,
 * then a public method with the same name, the WindVaneInterface annotation and two parameters.
 * From the plugin lookup onward, every path returns true and reports failures through the
 * callback.
 */
package android.taobao.windvane.jsbridge;

import android.net.Uri;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebView;

import java.lang.reflect.Method;

/**
 * H5调用本地插件的桥。页面以prompt发出hybrid://对象名:回调id/方法名?参数，
 * 插件先取WebView上addJsObject的对象，没有再由WVPluginManager创建
 */
public class WVJsBridge {
    public static final String SCHEME = "hybrid://";
    private static final WVJsBridge instance = new WVJsBridge();
    private boolean enabled = true;

    public static WVJsBridge getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 不是桥调用或桥已关闭时返回false；在主线程调用
     */
    public boolean callMethod(WVWebView webview, String message) {
        // false tells the caller the message is not a bridge call and should be handled normally.
        if (!enabled || message == null || !message.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(message);
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // A path shorter than two characters, such as "/", holds no method name.
        if (authority == null || path == null || path.length() < 2) {
            return false;
        }
        int colon = authority.indexOf(':');
        String objectName = colon < 0 ? authority : authority.substring(0, colon);
        String callbackId = colon < 0 ? "" : authority.substring(colon + 1);
        String methodName = path.substring(1);
        String query = uri.getEncodedQuery();
        // A missing query becomes "{}", so plugins receive JSON object text.
        String params = query == null ? "{}" : Uri.decode(query);
        WVCallBackContext context = new WVCallBackContext(webview, objectName, methodName, callbackId);

        // Objects registered on the WebView win over plugin classes registered under the same
        // name.
        Object plugin = webview.getJsObject(objectName);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(objectName);
        }
        if (plugin == null) {
            TaoLog.w("WVJsBridge", "no plugin: " + objectName);
            context.error("{\"ret\":\"HY_NO_HANDLER\"}");
            return true;
        }
        // A WVApiPlugin whose execute returns false falls through to reflection, and an object
        // that is not a WVApiPlugin goes straight there.
        if (plugin instanceof WVApiPlugin && ((WVApiPlugin) plugin).execute(methodName, params, context)) {
            return true;
        }
        for (Method m : plugin.getClass().getMethods()) {
            // getMethods lists public methods, inherited ones included, so the target must be
            // public; the first match is called.
            if (m.getName().equals(methodName) && m.isAnnotationPresent(WindVaneInterface.class)
                    && m.getParameterTypes().length == 2) {
                try {
                    // Arguments go in the order (context, params).
                    m.invoke(plugin, context, params);
                } catch (Exception e) {
                    TaoLog.e("WVJsBridge", "call " + objectName + "." + methodName + ": " + e);
                    // Exceptions thrown inside the plugin method arrive here wrapped, so they are
                    // reported as HY_FAILED too.
                    context.error("{\"ret\":\"HY_FAILED\"}");
                }
                return true;
            }
        }
        // Reached when no method matches the name, the annotation and the parameter count.
        context.error("{\"ret\":\"HY_NO_HANDLER\"}");
        return true;
    }
}
