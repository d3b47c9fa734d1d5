/*
 * Marker annotation for fields, kept at runtime so reflection can read it; it carries no values.
 */
package com.veltara.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface InjectBusiness {
}
