/*
 * Turns an annotated patch object into live method hooks. If the patch is a HookContext that asks
 * to be parsed, its public FieldHookTarget fields are filled with classes from a class loader, and
 * each annotated public method is hooked onto the same-named method of its target class. The
 * loader is the patch's own or a named bundle's, and the bundle case may wait until BundleManager
 * has it. invokePatch runs a cached patch method for a hooked call, exchanging result, arguments
 * and early return through the HookContext.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;
import com.taobao.android.dexposed.XposedBridge;
import com.taobao.android.dexposed.XposedHelpers;
import com.taobao.hotpatch.patch.IPatch;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class AnnotationPatchParser {
    /**
     * Keyed by simple name only, so a later method with the same name replaces the earlier entry.
     */
    private HashMap<String, Method> methodCache = new HashMap();
    private HookContext target;

    public AnnotationPatchParser(IPatch target) {
        if (target instanceof HookContext) {
            this.target = (HookContext) target;
        } else {
            this.target = null;
        }
    }

    /**
     * Any failure reading BUNDLE_NAME, such as the field being absent, gives null, which parse
     * treats like an empty name.
     */
    private String getBundleName() {
        try {
            return (String) XposedHelpers.getObjectField(this.target, "BUNDLE_NAME");
        } catch (Throwable e) {
            return null;
        }
    }

    private boolean shouldParse() {
        try {
            if (this.target != null) {
                return this.target.isNeed_parse();
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public void parse() {
        if (shouldParse()) {
            String bundleName = getBundleName();
            // With no bundle name, the loader of the patch class itself is used.
            if (TextUtils.isEmpty(bundleName)) {
                hookAll(this.target.getClass().getClassLoader());
            } else {
                loadBundle(bundleName);
            }
        }
    }

    private void loadBundle(String bundleName) {
        Bundle3 b = (Bundle3) BundleManager.getInstance().getBundle(bundleName);
        if (b != null) {
            hookAll(b.getClassLoader());
            return;
        }
        // the bundle is not loaded yet; hook once it becomes available
        BundleLoaderListener listener = new BundleLoaderListener(this, bundleName);
        BundleManager.getInstance().addBundleListener(listener);
    }

    /**
     * Fields are injected first so patch code reached through the hooks finds them set. getMethods
     * yields public methods only, inherited ones included.
     */
    boolean hookAll(ClassLoader classLoader) {
        injectFields(this.target, classLoader);
        for (Method method : this.target.getClass().getMethods()) {
            hookAnnotatedMethod(this.target, method);
        }
        return true;
    }

    private boolean hookAnnotatedMethod(Object target, Method method) {
        XC_MethodHook hook = null;
        Log.d("respatch", method.toGenericString());
        Annotation[] annotations = method.getAnnotations();
        if (annotations.length == 0) {
            return false;
        }
        // Only the first annotation picks the hook kind; a method whose first annotation is any
        // other type is left unhooked.
        Class<? extends Annotation> annotationType = annotations[0].annotationType();
        String name = method.getName();
        Class<?>[] paramTypes = method.getParameterTypes();
        this.methodCache.put(name, method);
        Class<?> targetClass;
        // Each annotation names the target class and selects the callback. The class is resolved
        // by Class.forName rather than the loader given to hookAll, and a missing class returns
        // false.
        if (annotationType.equals(MethodReplaceTarget.class)) {
            try {
                targetClass = Class.forName(method.getAnnotation(MethodReplaceTarget.class).className());
            } catch (ClassNotFoundException e) {
                return false;
            }
            hook = new BeforeHookCallback(this);
        } else if (annotationType.equals(MethodHookTarget.class)) {
            try {
                targetClass = Class.forName(method.getAnnotation(MethodHookTarget.class).className());
            } catch (ClassNotFoundException e) {
                return false;
            }
            hook = new AfterHookCallback(this);
        } else if (annotationType.equals(MethodPatchTarget.class)) {
            try {
                targetClass = Class.forName(method.getAnnotation(MethodPatchTarget.class).className());
            } catch (ClassNotFoundException e) {
                return false;
            }
            hook = new ReplaceHookCallback(this);
        } else {
            targetClass = null;
        }
        if (targetClass == null) {
            return false;
        }
        // The target is matched by name and by the patch method's parameter types through
        // XposedHelpers.findMethodBestMatch.
        Method targetMethod = findMethod(targetClass, name, paramTypes);
        if (targetMethod == null) {
            return false;
        }
        XposedBridge.hookMethod(targetMethod, hook);
        return true;
    }

    /**
     * The first class name that cannot be loaded ends the loop, so later fields stay unset;
     * failures to set a field are only printed.
     */
    private void injectFields(Object target, ClassLoader classLoader) {
        for (Field f : target.getClass().getFields()) {
            String className;
            if (f.getAnnotation(FieldHookTarget.class) != null) {
                className = f.getAnnotation(FieldHookTarget.class).className();
            } else {
                className = null;
            }
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            Class<?> c;
            try {
                c = classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
                return;
            }
            if (c != null) {
                try {
                    f.set(target, c);
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private Method findMethod(Class<?> target, String name, Class<?>[] paramTypes) {
        if (paramTypes.length == 0) {
            return XposedHelpers.findMethodBestMatch(target, name, new Class[0]);
        }
        return XposedHelpers.findMethodBestMatch(target, name, paramTypes);
    }

    /**
     * Before invoking, the hooked instance goes into lock, the current result is published and
     * both flags are cleared. If the patch raised set-args, its args replace the call's arguments.
     */
    Object invokePatch(XC_MethodHook.MethodHookParam methodParams) {
        Method originalMethod = (Method) methodParams.method;
        Method patchMethod = this.methodCache.get(originalMethod.getName());
        if (patchMethod == null) {
            return null;
        }
        try {
            this.target.lock = methodParams.thisObject;
            this.target.setResult(methodParams.getResult());
            this.target.setEarlyReturn(false);
            this.target.setSetArgs(false);
            Object invokeResult = patchMethod.invoke(this.target, methodParams.args);
            if (this.target.isSetArgs()) {
                methodParams.args = this.target.getArgs();
            }
            // Early return stores the patch's value as the hook result and hands back the param
            // object itself instead of the value.
            if (this.target.isEarlyReturn()) {
                methodParams.setResult(invokeResult);
                this.target.setEarlyReturn(false);
                return methodParams;
            }
            return invokeResult;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        // The result is also null when no patch method is cached under the hooked name.
        return null;
    }
}
