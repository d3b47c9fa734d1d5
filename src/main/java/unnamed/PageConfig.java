/*
 * Annotation placed on page classes to describe how each page behaves. It must keep RUNTIME
 * retention because UrlUtils reads it by reflection with getAnnotation. UrlUtils treats a utName
 * of 0 or less, including the default -1, as having no UT name.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface PageConfig {
    /**
     * 根页面
     */
    boolean isRoot() default false;

    /**
     * 根页面的子页面
     */
    boolean isChildRoot() default false;

    /**
     * 是否需要登录
     */
    boolean needLogin() default false;

    /**
     * 是否隐藏导航栏
     */
    boolean isHideNavigationBar() default false;

    /**
     * 是否是向导页面
     */
    boolean isGuide() default false;

    /**
     * 标题
     */
    int title() default -1;

    int layoutHeight() default 0;

    int layoutWidth() default 0;

    /**
     * 页面的UT名称的资源ID 
     */
    int utName() default -1;

}
