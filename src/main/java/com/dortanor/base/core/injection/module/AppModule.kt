/*
 * Dagger module that provides the Context it was built with, as one instance per singleton
 * component.
 */
package com.dortanor.base.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * 描述: AppModule,提供全局Context
 */
@Module
class AppModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideContext(): Context = context
}
