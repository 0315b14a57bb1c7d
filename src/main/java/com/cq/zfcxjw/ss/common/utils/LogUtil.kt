/*
 * Holds a process-wide debug switch, which is overwritten on each init call.
 */
package com.cq.zfcxjw.ss.common.utils

/**
 * 日志开关
 */
object LogUtil {

    private var debug = false

    fun init(debug: Boolean) {
        this.debug = debug
    }
}
