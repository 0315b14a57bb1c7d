/*
 * Reports whether the current configuration is landscape. The sensor callback it inherits does
 * nothing.
 */
package com.cq.zfcxjw.ss.common.utils

import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener

/**
 * 屏幕方向检测
 */
class ScreenOrientationDetector(private val context: Context) : OrientationEventListener(context) {

    /**
     * Sensor angle updates are ignored; only the resources' configuration is read.
     */
    override fun onOrientationChanged(orientation: Int) {
    }

    /**
     * 当前是否横屏
     */
    fun isWideScreen() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
