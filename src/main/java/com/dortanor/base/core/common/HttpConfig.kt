package com.dortanor.base.core.common

import com.dortanor.base.core.data.cookie.PersistentCookieStore
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 描述: 网络请求配置, read by HttpModule. Timeouts are in seconds.
 */
class HttpConfig(
    var baseUrl: String = "",
    var interceptors: List<Interceptor>? = null,
    var isShowLog: Boolean = false,
    var logger: HttpLoggingInterceptor.Logger? = null,
    var connectTimeout: Int = 30,
    var readTimeout: Int = 30,
    var writeTimeout: Int = 30,
    var isCanProxy: Boolean = true,
    var isCookieJar: Boolean = true,
    var cookieStore: PersistentCookieStore? = null
)
