/*
 * Shows the bridge data as a short toast when it is non-empty, then replies success with a null
 * payload.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.content.Context
import android.widget.Toast
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator

/**
 * 消息提示
 */

class ToastHandler : BridgeHandler() {

    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        if (!data.isNullOrEmpty()) {
            Toast.makeText(context, data, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
        // Success is sent even when nothing was shown, so the page always gets a reply.
        function?.onCallBack(
            CallBackCreator.createSuccess(null)
        )
    }
}
