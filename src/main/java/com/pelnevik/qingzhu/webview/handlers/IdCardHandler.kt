package com.pelnevik.qingzhu.webview.handlers

import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.utils.IdCardUtil

/**
 * 拍摄身份证: data "back" scans the back side, anything else the front.
 */
class IdCardHandler : BridgeHandler() {
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        IdCardUtil.instance.scanIdCard("back" != data, function)
    }
}
