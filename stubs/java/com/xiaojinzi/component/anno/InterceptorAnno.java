// Stand-in for the xiaojinzi Component router's interceptor annotation. Routes name their
// interceptors by class (RouterAnno.interceptors), so this only marks and names the class.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InterceptorAnno {
    String value();
}
