package com.pelnevik.qingzhu.webview.data.protocol

/**
 * nativeAjax's request from a page: method "get" or "post", dataType "json" or "form", data the
 * body fields and header the extra headers.
 */
data class RequestData(
    val url: String?,
    val method: String?,
    val dataType: String?,
    val data: Map<String, Any>?,
    val header: Map<String, String>?
)
