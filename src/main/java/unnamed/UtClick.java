/*
 * Marks an onUTClick method, kept at runtime, with the button name and page string resource that
 * UtLogger reports on click.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义按键的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UtClick {

	public String view() default "";

	public int page() default -1;
}
