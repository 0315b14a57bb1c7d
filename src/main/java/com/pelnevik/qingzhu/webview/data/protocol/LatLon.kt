/*
 * Coordinates as strings, the latLon part of HandlerLocation's answer.
 */
package com.pelnevik.qingzhu.webview.data.protocol

data class LatLon(val latitude: String?, val longitude: String?)
