package com.pelnevik.qingzhu.jsbridge

/**
 * Takes a handler's answer (CallBackCreator's JSON) back to the page that called it.
 */
fun interface CallBackFunction {
    fun onCallBack(data: String?)
}
