package com.cq.zfcxjw.ss.data.protocol

/**
 * A message with its optional image or video resource.
 */
data class MessageDetail(
    val title: String? = null,
    val messageTypeName: String? = null,
    val pushTime: Long = 0,
    val content: String? = null,
    val resource: MessageResource? = null
)
