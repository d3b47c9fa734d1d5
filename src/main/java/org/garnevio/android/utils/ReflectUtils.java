package org.garnevio.android.utils;

import java.lang.reflect.Method;

/**
 * 反射调用静态方法，失败时返回null
 */
public class ReflectUtils {

	/**
	 * A class that cannot be loaded also yields null, the same as a failed call.
	 */
	public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] types) {
		try {
			return invokeStaticMethod(Class.forName(className), methodName, args, types);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Calls a no-argument static method.
	 */
	public static Object invokeStaticMethod(Class<?> cls, String methodName) {
		return invokeStaticMethod(cls, methodName, new Object[0], new Class<?>[0]);
	}

	/**
	 * getDeclaredMethod finds only methods declared on cls itself, not inherited ones, and
	 * setAccessible allows private ones. The invoke call passes a null receiver, so an instance
	 * method throws and the result is null.
	 */
	private static Object invokeStaticMethod(Class<?> cls, String methodName, Object[] args, Class<?>[] types) {
		try {
			Method method = cls.getDeclaredMethod(methodName, types);
			method.setAccessible(true);
			return method.invoke(null, args);
		} catch (Throwable e) {
			return null;
		}
	}
}
