package com.pelnevik.qingzhu.webview.data.protocol

/** The compressed ID-card photo: data is its Base64, path the file. */
data class IdCardImage(val data: String?, val path: String?)
