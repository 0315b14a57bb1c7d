// Stand-in for the xiaojinzi Component router's activity route annotation; read by Router.register.
package com.xiaojinzi.component.anno;

import com.xiaojinzi.component.impl.RouterInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterAnno {
    String host();

    String path();

    String desc() default "";

    /** Run in this order before the activity starts. */
    Class<? extends RouterInterceptor>[] interceptors() default {};
}
