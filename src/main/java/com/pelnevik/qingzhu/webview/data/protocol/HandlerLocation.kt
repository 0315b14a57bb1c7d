package com.pelnevik.qingzhu.webview.data.protocol

/** getPosition's answer: the address and the coordinates. */
data class HandlerLocation(val location: Location?, val latLon: LatLon?)
