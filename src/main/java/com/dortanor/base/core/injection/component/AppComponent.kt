/*
 * Dagger singleton component built from AppModule and HttpModule; it exposes the application
 * Context and the shared Retrofit instance to components that depend on it.
 */
package com.dortanor.base.core.injection.component

import android.content.Context
import com.dortanor.base.core.injection.module.AppModule
import com.dortanor.base.core.injection.module.HttpModule
import dagger.Component
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * 描述: 单例全局组件
 */

@Singleton
@Component(modules = [AppModule::class, HttpModule::class])
interface AppComponent {

    fun context(): Context

    fun provideRetrofit(): Retrofit

}
