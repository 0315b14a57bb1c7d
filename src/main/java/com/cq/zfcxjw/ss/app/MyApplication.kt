/*
 * Builds the app-wide HTTP settings and Dagger component, and registers the routed pages and the
 * location interceptor with the Router. initAppInjection stores the component in appComponent,
 * which screens such as LoginActivity pass to AppDiHelper for their own injection.
 */
package com.cq.zfcxjw.ss.app

import com.cq.zfcxjw.ss.R
import com.cq.zfcxjw.ss.common.app.BaseApplication
import com.cq.zfcxjw.ss.data.net.TokenInterceptor
import com.cq.zfcxjw.ss.router.LocationInterceptor
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationActivity
import com.cq.zfcxjw.ss.ui.activity.ProjectLocationEditActivity
import com.cq.zfcxjw.ss.ui.fragment.HomeFragment
import com.cq.zfcxjw.ss.ui.fragment.MessageFragment
import com.cq.zfcxjw.ss.ui.fragment.UserFragment
import com.dortanor.base.core.common.HttpConfig
import com.dortanor.base.core.injection.component.DaggerAppComponent
import com.dortanor.base.core.injection.module.AppModule
import com.dortanor.base.core.injection.module.HttpModule
import com.xiaojinzi.component.impl.Router

/**
 * 应用入口: 构建全局组件，注册路由
 */
class MyApplication : BaseApplication() {

    companion object {
        /**
         * The `as` cast throws ClassCastException if the running application is not a
         * MyApplication.
         */
        fun instance() = BaseApplication.instance() as MyApplication
    }

    override fun onCreate() {
        // The base class's startup runs before the Router registration below.
        super.onCreate()
        // 注册带路由注解的页面、Fragment和拦截器
        Router.register(
                HomeFragment::class.java,
                MessageFragment::class.java,
                UserFragment::class.java,
                ProjectLocationActivity::class.java,
                ProjectLocationEditActivity::class.java,
                LocationInterceptor::class.java
        )
    }

    override fun initAppInjection() {
        // The base URL comes from a string resource. TokenInterceptor is the only interceptor
        // added, and it attaches the Authorization token to every request. Logging is switched on
        // unconditionally, and cookies are kept.
        val config = HttpConfig(
                baseUrl = getString(R.string.app_base_url),
                interceptors = listOf(TokenInterceptor()),
                isShowLog = true,
                isCookieJar = true
        )
        // AppModule gets this Application as its context, and HttpModule gets the config built
        // above.
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .httpModule(HttpModule(config))
                .build()
    }
}
