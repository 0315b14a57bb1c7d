// Stand-in for the xiaojinzi Component router's interceptor: a route's interceptors run in turn
// before its activity starts; each goes on with chain.proceed or fails the route through
// chain.callback().onError.
package com.xiaojinzi.component.impl;

public interface RouterInterceptor {
    void intercept(Chain chain) throws Exception;

    interface Chain {
        RouterRequest request();

        /** Hands the request to the next interceptor, or starts the activity after the last. */
        void proceed(RouterRequest request);

        Callback callback();
    }

    interface Callback {
        /** Fails the route: the Completable of RxRouter's call() ends with this error. */
        void onError(Throwable error);
    }
}
