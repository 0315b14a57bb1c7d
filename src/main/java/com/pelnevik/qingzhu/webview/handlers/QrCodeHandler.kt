/*
 * Starts a QR scan for the web page, but only while X5WebViewActivity is in the foreground. It
 * requests camera permission on that activity and, once it is granted, posts an EVENT_SCAN event
 * on RxBus. The event carries the bridge callback, so the activity that runs the scan can answer
 * the caller later. A denied permission, or any other foreground activity, is answered with an
 * error right away.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.event.BaseEvent
import com.pelnevik.qingzhu.webview.data.event.JsEvent
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import com.dortanor.base.core.common.CoreApplication
import com.dortanor.base.core.rx.RxBus
import com.tbruyelle.rxpermissions2.RxPermissions

class QrCodeHandler : BridgeHandler() {
    @SuppressLint("CheckResult")
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        val currentActivity = CoreApplication.instance().currentActivity() ?: context
        // This check also smart-casts the activity for the RxPermissions constructor. If the code
        // falls back to a plain context, the check fails and the request goes to the error branch.
        if (currentActivity is X5WebViewActivity) {
            RxPermissions(currentActivity).request(
                Manifest.permission.CAMERA
            )
                .subscribe {
                    // Nothing is returned here on success; the reply depends entirely on the
                    // activity handling the event.
                    if (it) {
                        // the web activity picks up this event and starts the scan
                        RxBus.post(
                            BaseEvent(
                                X5WebViewActivity.EVENT_SCAN,
                                JsEvent(null, function)
                            )
                        )
                    } else {
                        function?.onCallBack(
                            CallBackCreator.createError("media permission not granted")
                        )
                    }
                }
        } else {
            // This branch also runs when no activity is current and only the passed context is
            // available.
            function?.onCallBack(
                CallBackCreator.createError("can not call js when web is not front!")
            )
        }
    }
}
