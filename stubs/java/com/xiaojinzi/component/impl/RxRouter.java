// Stand-in for the xiaojinzi Component router's Rx entry: RxRouter.with(context).host(h).path(p)
// .call() gives a Completable that runs the route's interceptors and then starts its activity.
package com.xiaojinzi.component.impl;

import android.content.Context;

import com.xiaojinzi.component.anno.RouterAnno;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxRouter {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String host = "";
        private String path = "";

        Builder(Context context) {
            this.context = context;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Completable call() {
            return Completable.create(emitter -> {
                Class<?> target = Router.ROUTES.get(host + "/" + path);
                if (target == null) {
                    emitter.onError(new IllegalStateException("no route for " + host + "/" + path));
                    return;
                }
                List<RouterInterceptor> interceptors = new ArrayList<>();
                for (Class<? extends RouterInterceptor> c : target.getAnnotation(RouterAnno.class).interceptors()) {
                    interceptors.add(c.getDeclaredConstructor().newInstance());
                }
                RouterRequest request = new RouterRequest(context, target);
                new RouteChain(interceptors, 0, request, emitter).proceed(request);
            });
        }
    }

    /** The chain handed to interceptor index - 1; proceed goes on at index. */
    private static class RouteChain implements RouterInterceptor.Chain, RouterInterceptor.Callback {
        private final List<RouterInterceptor> interceptors;
        private final int index;
        private final RouterRequest request;
        private final CompletableEmitter emitter;

        RouteChain(List<RouterInterceptor> interceptors, int index, RouterRequest request, CompletableEmitter emitter) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.emitter = emitter;
        }

        @Override
        public RouterRequest request() {
            return request;
        }

        @Override
        public RouterInterceptor.Callback callback() {
            return this;
        }

        @Override
        public void onError(Throwable error) {
            emitter.tryOnError(error);
        }

        @Override
        public void proceed(RouterRequest request) {
            try {
                if (index < interceptors.size()) {
                    interceptors.get(index).intercept(new RouteChain(interceptors, index + 1, request, emitter));
                } else {
                    request.start();
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }
    }
}
