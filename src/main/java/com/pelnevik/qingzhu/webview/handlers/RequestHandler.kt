/*
 * Performs an HTTP request on behalf of the page. The JSON payload is parsed into RequestData. The
 * URL, method and dataType are validated, and an RxHttp GET, JSON POST or form POST is built from
 * them. Optional headers are added, and the response body is returned as a string. Each failure,
 * whether validation, parsing or network, is reported through the callback as an error message.
 */
package com.pelnevik.qingzhu.webview.handlers

import android.annotation.SuppressLint
import android.content.Context
import com.pelnevik.qingzhu.jsbridge.BridgeHandler
import com.pelnevik.qingzhu.jsbridge.CallBackFunction
import com.pelnevik.qingzhu.webview.data.callback.CallBackCreator
import com.pelnevik.qingzhu.webview.data.protocol.RequestData
import com.dortanor.base.core.utils.GsonConvertUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import rxhttp.wrapper.param.RxHttp

class RequestHandler : BridgeHandler() {
    @SuppressLint("CheckResult")
    override fun handler(context: Context, data: String?, function: CallBackFunction?) {
        // Null or empty data is rejected before Gson is called.
        if (data.isNullOrEmpty()) {
            function?.onCallBack(
                CallBackCreator.createError("request info obj can not be null!")
            )
            return
        }
        try {
            // This local shadows the raw string parameter. A malformed payload throws here and is
            // caught at the end of the method.
            val data = GsonConvertUtil.fromJson(data, RequestData::class.java)
            if (data.url.isNullOrEmpty()) {
                function?.onCallBack(
                    CallBackCreator.createError("url can not be null!")
                )
                return
            }
            // The comparison is case-sensitive, so "GET" or "Post" is rejected.
            if (data.method != "get" && data.method != "post") {
                function?.onCallBack(
                    CallBackCreator.createError("method only support get & post!")
                )
                return
            }
            if (data.dataType != "json" && data.dataType != "form") {
                function?.onCallBack(
                    CallBackCreator.createError("dataType only support json&!form")
                )
                return
            }
            // A GET ignores both dataType and the data map. A POST sends the data as a JSON body
            // when dataType is "json" and as form fields when it is "form".
            val request = when {
                data.method == "get" -> {
                    RxHttp.get(data.url)
                }
                data.dataType == "json" -> {
                    RxHttp.postJson(data.url).addAll(data.data)
                }
                data.dataType == "form" -> {
                    RxHttp.postForm(data.url).addAll(data.data)
                }
                else -> {
                    RxHttp.postJson(data.url).addAll(data.data)
                }
            }
            // Headers are added only when the map is non-empty.
            if (!data.header.isNullOrEmpty()) {
                request.addAllHeader(data.header)
            }
            // asString emits the raw response body. Because of observeOn, both callbacks run on
            // the Android main thread.
            request.asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    function?.onCallBack(
                        CallBackCreator.createSuccess(it)
                    )
                }, Consumer {
                    // Network and HTTP failures arrive here asynchronously. A throwable without a
                    // message is reported as "ajax error".
                    function?.onCallBack(
                        CallBackCreator.createError(it.message ?: "ajax error")
                    )
                })
        } catch (e: Exception) {
            // This catch handles only synchronous failures, such as Gson parsing or building the
            // request. Errors that occur after subscribing go to the error consumer above.
            function?.onCallBack(
                CallBackCreator.createError(e.message ?: "json convert error!")
            )
        }

    }
}
