package com.cq.zfcxjw.ss.data.protocol

import com.google.gson.annotations.SerializedName

/**
 * One row of the message list. pushTime is in milliseconds; isPull is "0" or "1".
 */
data class MessageItem(
    val id: String? = null,
    val title: String? = null,
    val pushTime: Long = 0,
    val thumbnailUrl: String? = null,
    @SerializedName("isPull") private val pull: String? = null
) {
    fun isPull() = pull
}
