/*
 * Field annotation kept at runtime that carries a view id, defaulting to -1, and a tag, defaulting
 * to an empty string.
 */
package com.veltara.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface InjectView {
    int value() default -1;
    
    String tag() default ""; 
}
