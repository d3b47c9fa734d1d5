// Plain stand-in for the method-hooking library of the hot-patch loader (outside code, not
// served): methods are found, but this runtime cannot hook them, so no hook is installed.
package com.taobao.android.dexposed;

import android.util.Log;

import java.lang.reflect.Member;
import java.util.Arrays;

public class XposedBridge {

    public static Object hookMethod(Member method, XC_MethodHook callback) {
        Log.w("XposedBridge", "method hooking is not available: " + method);
        return null;
    }

    // 最后一个参数为回调，前面的为被hook方法的参数类型
    public static Object findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        int n = parameterTypesAndCallback.length - 1;
        Class<?>[] types = Arrays.copyOf(parameterTypesAndCallback, n, Class[].class);
        return hookMethod(XposedHelpers.findMethodBestMatch(clazz, methodName, types),
                (XC_MethodHook) parameterTypesAndCallback[n]);
    }
}
