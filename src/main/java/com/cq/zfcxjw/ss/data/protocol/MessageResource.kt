package com.cq.zfcxjw.ss.data.protocol

/**
 * type "1" is an image, "2" a video. width and height are var, so a video can be set to 16:9.
 */
data class MessageResource(
    val url: String? = null,
    val type: String? = null,
    var width: Int = 0,
    var height: Int = 0
)
