package com.dortanor.base.core.utils

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * 描述: 状态栏工具
 */
object BarUtils {

    /**
     * Light mode draws the status bar's icons dark, for light backgrounds (Android 6.0 and up).
     */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (isLightMode) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
