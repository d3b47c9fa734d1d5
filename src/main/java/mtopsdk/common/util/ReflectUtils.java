/*
 * Reflection helpers that reach private fields and methods by calling setAccessible(true).
 * getField and invokeMethod search only members declared on the object's runtime class, not
 * inherited ones. invokeStaticMethod wraps invokeStaticMethodThrowException and turns any
 * exception into a printed stack trace and a null result. A null result therefore means either a
 * real null or void value, or a failure.
 */
package mtopsdk.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * 通过反射的方式获取obj对象中的fieldName的域
     * 
     * @param obj 反射的类对象
     * @param fieldName 反射对象中的成员
     * @return fieldName对应的值；参数为null或反射失败时返回null
     */
    public static Object getField(Object obj, String fieldName) {
        Object value = null;
        if (obj != null && fieldName != null) {
            try {
                Class<?> clazz = obj.getClass();
                // getDeclaredField does not search superclasses, so a field declared on a parent
                // class causes an exception here and getField returns null.
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 通过反射的方式调用对象obj的method方法，用户可以通过此API调用private的方法
     * 
     * @param obj 反射的类对象
     * @param methodName 反射的方法名称
     * @param paramTypes 反射方法的参数类型
     * @param params 反射的方法参数对象
     * @return 从反射方法中获取的返回值对象
     */
    public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramTypes, Object... params) {
        Object result = null;
        if (obj != null && methodName != null) {
            Class<?> classType = obj.getClass();
            if (classType != null) {
                try {
                    // Like getField, this looks only at the runtime class, and paramTypes must
                    // match the declared parameter types exactly.
                    Method appMethod = classType.getDeclaredMethod(methodName, paramTypes);
                    if (appMethod != null) {
                        appMethod.setAccessible(true);
                        // Returns null for void methods as well as on any exception, including one
                        // thrown by the invoked method itself.
                        result = appMethod.invoke(obj, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 通过反射动态地调用一个类的静态方法
     * 
     * @param className 反射的类名称
     * @param methodName 反射的方法名称
     * @param paramTypes 反射方法的参数类型
     * @param params 反射的方法参数对象
     * @return 从反射方法中获取的返回值对象
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes,
        Object... params) {
        Object result = null;
        if (className != null && methodName != null) {
            try {
                // Any exception is swallowed here; use the throwing variant when the caller needs
                // to tell a failure from a null result.
                result = invokeStaticMethodThrowException(className, methodName, paramTypes, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * 通过反射动态地调用一个类的静态方法
     * 
     * @param className 反射的类名称
     * @param methodName 反射的方法名称
     * @param paramTypes 反射方法的参数类型
     * @param params 反射的方法参数对象
     * @return 从反射方法中获取的返回值对象
     */
    public static Object invokeStaticMethodThrowException(String className, String methodName, Class<?>[] paramTypes,
        Object... params) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        Object result = null;
        if (className != null && methodName != null) {
            // Class.forName loads and initializes the named class, so its static initializers run
            // on the first call.
            Class<?> classType = Class.forName(className);
            Method appMethod = null;
            // A null paramTypes looks up the no-argument overload of methodName.
            if (paramTypes != null) {
                appMethod = classType.getDeclaredMethod(methodName, paramTypes);
            } else {
                appMethod = classType.getDeclaredMethod(methodName);
            }
            if (appMethod != null) {
                appMethod.setAccessible(true);
                // Called through varargs with no arguments, params is an empty array, not null, so
                // the first branch runs. Both branches pass the Class object as the receiver,
                // which Method.invoke ignores for static methods.
                if (params != null) {
                    result = appMethod.invoke(classType, params);
                } else {
                    result = appMethod.invoke(classType);
                }
            }
        }
        return result;
    }
}
