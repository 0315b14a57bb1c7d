/*
 * The address string, the location part of HandlerLocation's answer.
 */
package com.pelnevik.qingzhu.webview.data.protocol

data class Location(val address: String?)
