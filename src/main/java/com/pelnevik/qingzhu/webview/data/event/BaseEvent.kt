package com.pelnevik.qingzhu.webview.data.event

/**
 * An RxBus event of the web module: code says what to do, value carries its data.
 */
data class BaseEvent<T>(var code: Long = 0, var value: T?)
