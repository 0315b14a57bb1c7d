/*
 * Supplies AppApis to both components by having the injected Retrofit create it.
 */
package com.cq.zfcxjw.ss.injection.module

import com.cq.zfcxjw.ss.data.net.AppApis

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class AppDiModule {
    /**
     * Unscoped, so every injection point gets its own retrofit.create result.
     */
    @Provides
    fun provideService(retrofit: Retrofit): AppApis {
        return retrofit.create(AppApis::class.java)
    }
}
