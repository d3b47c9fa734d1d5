/*
 * Marks event-callback methods at runtime, with flags for UI-thread delivery, whether to fire, and
 * whether to stop later callbacks.
 */
package com.veltara.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p/>
 * Describe:事件回调方法的注解声明。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Happen {
    /**
     * 是否在UI线程中执行回调
     */
    boolean safeUI() default true;

    boolean needFired() default true;

    boolean stopPropagation() default false;
}
