/*
 * Builds the networking stack for the singleton graph from one HttpConfig. Dagger first obtains an
 * OkHttp builder wrapped by RetrofitUrlManager. provideClient then adds interceptors, timeouts,
 * proxy and cookie settings and builds the client. provideRetrofit binds that client and the
 * config base URL into a Retrofit with RxJava2 and Gson support. Each provider is
 * singleton-scoped, so this setup runs once per component.
 */
package com.dortanor.base.core.injection.module

import androidx.annotation.NonNull
import com.dortanor.base.core.common.HttpConfig
import com.dortanor.base.core.data.cookie.CookieJarImpl
import com.dortanor.base.core.data.cookie.PersistentCookieStore
import dagger.Module
import dagger.Provides
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 描述: 网络相关模块,该注解所在的模块为提供net网络请求框架所需要的各种依赖的配置
 */

@Module
class HttpModule(
    @NonNull
    private val config: HttpConfig
) {


    @Singleton
    @Provides
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
    }

    private fun createRetrofit(builder: Retrofit.Builder, client: OkHttpClient): Retrofit {
        return builder.baseUrl(config.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    @Provides
    @Singleton
    fun provideClient(builder: OkHttpClient.Builder): OkHttpClient {
        // Custom interceptors are added before the logger, in list order, so logging sees requests
        // after those interceptors have changed them.
        config.interceptors?.let {
            for (interceptor in it) {
                builder.addInterceptor(interceptor)
            }
        }
        if (config.isShowLog) {
            // Uses the default logger when the config supplies none; BODY level logs full headers
            // and bodies.
            val interceptor = if (config.logger == null) {
                HttpLoggingInterceptor()
            } else {
                HttpLoggingInterceptor(config.logger)
            }
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }
        builder.connectTimeout(config.connectTimeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(config.readTimeout.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(config.writeTimeout.toLong(), TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        if (!config.isCanProxy) {
            builder.proxy(Proxy.NO_PROXY)
        }
        if (config.isCookieJar) {
            // The new store is written back into the config, so later readers of
            // config.cookieStore share the same cookies.
            if (config.cookieStore == null) {
                config.cookieStore = PersistentCookieStore()
            }
            builder.cookieJar(CookieJarImpl(config.cookieStore))
        }
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideOkHttpBuilder(): OkHttpClient.Builder {
        // RetrofitUrlManager wraps the builder so it can change request hosts at runtime.
        return RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
    }


    @Provides
    @Singleton
    fun provideRetrofit(builder: Retrofit.Builder, client: OkHttpClient): Retrofit {
        return createRetrofit(builder, client)
    }


}
