// Stand-in for the xiaojinzi Component router. With no annotation processor, the app registers
// its annotated classes at start with Router.register(...), which reads FragmentAnno and
// RouterAnno by reflection; Router.with(name).navigate() makes the fragment named so.
package com.xiaojinzi.component.impl;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.anno.RouterAnno;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<String, Class<?>> FRAGMENTS = new HashMap<>();
    /** Activity routes by "host/path". */
    static final Map<String, Class<?>> ROUTES = new HashMap<>();

    /** Classes carrying neither FragmentAnno nor RouterAnno (interceptors, say) are skipped. */
    public static void register(Class<?>... classes) {
        for (Class<?> c : classes) {
            FragmentAnno fragment = c.getAnnotation(FragmentAnno.class);
            if (fragment != null) FRAGMENTS.put(fragment.value(), c);
            RouterAnno route = c.getAnnotation(RouterAnno.class);
            if (route != null) ROUTES.put(route.host() + "/" + route.path(), c);
        }
    }

    public static FragmentNavigator with(String fragmentName) {
        return new FragmentNavigator(fragmentName);
    }

    public static class FragmentNavigator {
        private final String name;

        FragmentNavigator(String name) {
            this.name = name;
        }

        /** A new instance of the fragment registered under the name, or null when there is none. */
        public Fragment navigate() {
            Class<?> c = FRAGMENTS.get(name);
            if (c == null) return null;
            try {
                return (Fragment) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make fragment " + name, e);
            }
        }
    }
}
