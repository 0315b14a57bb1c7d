/*
 * Replies to every bridge call with a success result that carries a newly built HandlerPlatform
 * object. The request data and the context are not read.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.protocol.HandlerPlatform

class PlatformHandler : BridgeHandler() {
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // The reply is made synchronously, inside the handler call.
        function?.onCallBack(
            CallBackCreator.createSuccess(
                HandlerPlatform()
            )
        )

    }
}
