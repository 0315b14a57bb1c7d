/*
 * Starts a new web activity for a URL given by the page and answers success with no data, or an
 * error when the URL is missing.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.ui.X5WebViewActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 打开新页面: data is {"url":"...","title":"..."}, the title optional.
 */
class WindowOpenHandler : BridgeHandler() {
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // Null, empty or malformed data yields a null json, which falls to the missing-url error.
        val json = try {
            JSONObject(data ?: "")
        } catch (e: JSONException) {
            null
        }
        val url = json?.optString("url")
        if (url.isNullOrEmpty()) {
            function?.onCallBack(CallBackCreator.createError("url can not be null!"))
            return
        }
        // An empty title becomes null, so the new page shows its own title.
        X5WebViewActivity.start(context, url, json.optString("title").ifEmpty { null })
        function?.onCallBack(CallBackCreator.createSuccess(null))
    }
}
