/*
 * Answers success with no data, then finishes the calling page's activity.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.app.Activity
import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator

/**
 * 关闭当前窗口: answers, then closes the page's activity.
 */
class WindowCloseHandler : BridgeHandler() {
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // The answer goes first, while the web view is still alive; a context that is not an
        // Activity is answered but not closed.
        function?.onCallBack(CallBackCreator.createSuccess(null))
        (context as? Activity)?.finish()
    }
}
