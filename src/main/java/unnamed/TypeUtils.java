/*
 * Fixed set of classes treated as base types, built once when the class loads: the eight
 * primitives and their wrappers, Void, String, and four model classes. isBaseType compares exact
 * classes, so subclasses of a listed model class are not included.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class TypeUtils {

    private static final Set<Class<?>> baseTypes = createBaseTypes();
    // 是否为基本类型
    public static boolean isBaseType(Class<?> clazz) {
        return baseTypes.contains(clazz);
    }

    // 初始化baseTypes
    private static Set<Class<?>> createBaseTypes() {
        Set<Class<?>> baseTypes = new HashSet<Class<?>>();
        baseTypes.add(Boolean.class);
        baseTypes.add(boolean.class);
        baseTypes.add(Character.class);
        baseTypes.add(char.class);
        baseTypes.add(Byte.class);
        baseTypes.add(byte.class);
        baseTypes.add(Short.class);
        baseTypes.add(short.class);
        baseTypes.add(Integer.class);
        baseTypes.add(int.class);
        baseTypes.add(Long.class);
        baseTypes.add(long.class);
        baseTypes.add(Float.class);
        baseTypes.add(float.class);
        baseTypes.add(Double.class);
        baseTypes.add(double.class);
        // Only the wrapper Void is listed; void.class is not.
        baseTypes.add(Void.class);
        baseTypes.add(String.class);
        baseTypes.add(TipContent.class);
        baseTypes.add(NameValuePair.class);
        baseTypes.add(ServicePriceInfo.class);
        baseTypes.add(ServiceOption.class);
        return baseTypes;
    }

}
