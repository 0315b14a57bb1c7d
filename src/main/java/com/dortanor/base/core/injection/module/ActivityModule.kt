/*
 * Dagger module that hands the activity passed to its constructor to the graph, bound under
 * ActivityScope so one component reuses that instance.
 */
package com.dortanor.base.core.injection.module

import androidx.appcompat.app.AppCompatActivity
import com.dortanor.base.core.injection.scope.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * 描述: ActivityModule,提供activity对象
 */

@Module
class ActivityModule(private val activity: AppCompatActivity) {

    @ActivityScope
    @Provides
    fun provideActivity(): AppCompatActivity {
        return activity
    }
}
