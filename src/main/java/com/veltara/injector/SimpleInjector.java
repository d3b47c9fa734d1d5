/*
 * Reflection-based injector that fills annotated fields of a target and of its app-level
 * superclasses. fields walks the class chain, stopping at the first android. or java. class, and
 * makes each field accessible. Each inject method then handles one annotation type and sets
 * values, logging lookup and access failures instead of throwing. uninjectViewMembers and
 * uninjectAll reverse this by setting fields to null, and uninjectAll first calls destroy on each
 * business object.
 */
package com.veltara.injector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.taobao.util.TaoLog;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据注解向对象的成员注入View、资源和业务对象
 */
public class SimpleInjector {
    private static final String TAG = "SimpleInjector";

    /**
     * 目标对象本身及其父类（android.和java.包中的类除外）声明的成员
     */
    private static List<Field> fields(Object target) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first framework class, so no class above it is scanned.
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field f : c.getDeclaredFields()) {
                // Makes private fields settable; static fields are collected as well.
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            TaoLog.Loge(TAG, "set " + f.getName() + ":" + e);
        }
    }

    public static void injectViewMembers(Activity activity) {
        // Searches the whole window decor view, so the content view must already be set.
        injectViewMembers(activity, activity.getWindow().getDecorView());
    }

    /**
     * 按id查找，未给id时按tag查找
     */
    public static void injectViewMembers(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        for (Field f : fields(target)) {
            InjectView inject = f.getAnnotation(InjectView.class);
            if (inject == null) {
                continue;
            }
            // A value of -1 means no id was given, so the tag is used instead.
            View view = inject.value() != -1 ? root.findViewById(inject.value())
                    : root.findViewWithTag(inject.tag());
            // A view of the wrong class is treated as not found, so set never receives a value of
            // a mismatched type.
            if (view != null && f.getType().isInstance(view)) {
                set(f, target, view);
            } else {
                TaoLog.Logw(TAG, "view not found for " + f.getName());
            }
        }
    }

    /**
     * No null check here, unlike injectViewMembers; a null target throws NullPointerException in
     * fields.
     */
    public static void uninjectViewMembers(Object target) {
        for (Field f : fields(target)) {
            if (f.getAnnotation(InjectView.class) != null) {
                set(f, target, null);
            }
        }
    }

    /**
     * 按id或名称注入String、Drawable、int类型的资源
     */
    public static void injectResourceMembers(Object target, Context context) {
        Resources res = context.getResources();
        for (Field f : fields(target)) {
            InjectResource inject = f.getAnnotation(InjectResource.class);
            if (inject == null) {
                continue;
            }
            Class<?> type = f.getType();
            // Any field type other than String or int is looked up as a drawable.
            String defType = type == String.class ? "string" : type == int.class ? "integer" : "drawable";
            int id = inject.value() != -1 ? inject.value()
                    : res.getIdentifier(inject.name(), defType, context.getPackageName());
            // getIdentifier returns 0 when the name does not exist, and an explicit id of 0 is
            // skipped the same way.
            if (id == 0) {
                TaoLog.Logw(TAG, "resource not found for " + f.getName());
                continue;
            }
            if (type == String.class) {
                set(f, target, res.getString(id));
            } else if (type == int.class) {
                set(f, target, res.getInteger(id));
            } else {
                set(f, target, res.getDrawable(id));
            }
        }
    }

    /**
     * 用无参构造方法创建业务对象
     */
    public static void injectBusinessMembers(Object target) {
        for (Field f : fields(target)) {
            if (f.getAnnotation(InjectBusiness.class) == null) {
                continue;
            }
            try {
                set(f, target, f.getType().newInstance());
            } catch (Exception e) {
                TaoLog.Loge(TAG, "new " + f.getType().getName() + ":" + e);
            }
        }
    }

    /**
     * 清空所有注入的成员，业务对象先调用其destroy方法
     */
    public static void uninjectAll(Object target) {
        for (Field f : fields(target)) {
            // Business fields are destroyed and then set to null. View fields and non-primitive
            // resource fields are set to null, while int resource fields are left alone because
            // null cannot be set on a primitive.
            if (f.getAnnotation(InjectBusiness.class) != null) {
                try {
                    Object business = f.get(target);
                    if (business != null) {
                        // Looks up a public no-argument destroy method. A class without one lands
                        // in the catch, and the field is still cleared.
                        business.getClass().getMethod("destroy").invoke(business);
                    }
                } catch (Exception e) {
                    TaoLog.Loge(TAG, "destroy " + f.getName() + ":" + e);
                }
                set(f, target, null);
            } else if (f.getAnnotation(InjectView.class) != null
                    || f.getAnnotation(InjectResource.class) != null && !f.getType().isPrimitive()) {
                set(f, target, null);
            }
        }
    }
}
