// Stand-in for the xiaojinzi Component router's fragment annotation; read by Router.register.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentAnno {
    /** The name Router.with(name) finds the fragment by. */
    String value();
}
