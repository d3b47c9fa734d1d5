/*
 * Resolves resource ids by name at run time against the application's own package, with each
 * public method fixing the resource type.
 */
package unnamed;

import android.content.Context;

import com.taobao.apad.core.APadApplication;

/**
 * 按名称查找资源id
 */
public class ResourceUtil {

    private static int getIdentifier(String name, String type) {
        Context context = APadApplication.me();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color");
    }

    public static int getXmlId(String name) {
        return getIdentifier(name, "xml");
    }
}
