package com.pelnevik.qingzhu.webview.data.protocol

/** getPlatform's answer: the platform the page runs in. */
data class HandlerPlatform(val platform: String = "android")
