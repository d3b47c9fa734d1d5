/*
 * getDeclaredField sees only fields declared on clazz itself, not inherited ones. setAccessible
 * opens private fields, and any failure is logged and returns false.
 */
package android.taobao.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class Reflect {

    /**
     * 设置clazz中声明的字段，失败返回false
     */
    public static boolean fieldSet(Class<?> clazz, Object obj, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, value);
            return true;
        } catch (Exception e) {
            TaoLog.Logw("Reflect", "fieldSet " + name + ":" + e);
            return false;
        }
    }
}
