package com.pelnevik.qingzhu.jsbridge

import android.content.Context

/**
 * One bridge function that pages call by name. context is the web activity that holds the page;
 * the handler answers once through function.
 */
abstract class BridgeHandler {
    abstract fun handler(context: Context, data: String?, function: CallBackFunction?)
}
