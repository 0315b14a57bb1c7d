package com.dortanor.base.core.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dortanor.base.core.injection.component.AppComponent
import kotlin.system.exitProcess

/**
 * 描述: 基础Application, 持有全局组件并记录打开的activity
 */
abstract class CoreApplication : Application() {

    /**
     * Set by initAppInjection, which a subclass calls from its onCreate.
     */
    lateinit var appComponent: AppComponent

    /**
     * Open activities, the one most recently resumed last.
     */
    private val activities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                activities.remove(activity)
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * 初始化全局组件: builds appComponent from AppModule and HttpModule.
     */
    abstract fun initAppInjection()

    fun currentActivity(): Activity? = activities.lastOrNull()

    /**
     * Finishes every open activity, the caller's too: the caller then opens the one screen that
     * stays.
     */
    fun killOtherActivity() {
        activities.toList().forEach { it.finish() }
    }

    /**
     * Finishes every open activity; unless the app keeps running in the background, the process
     * ends too.
     */
    fun appExit(context: Context, isBackground: Boolean) {
        killOtherActivity()
        if (!isBackground) {
            exitProcess(0)
        }
    }

    companion object {
        private lateinit var app: CoreApplication

        @JvmStatic
        fun instance(): CoreApplication = app
    }
}
