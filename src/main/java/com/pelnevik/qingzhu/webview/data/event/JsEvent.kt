package com.pelnevik.qingzhu.webview.data.event

import com.pelnevik.qingzhu.jsbridge.CallBackFunction

/**
 * A page's call handed to the web activity: its data and the callback that answers the page.
 */
data class JsEvent(val data: String?, val function: CallBackFunction?)
