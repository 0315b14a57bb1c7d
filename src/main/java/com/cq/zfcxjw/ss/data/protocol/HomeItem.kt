package com.cq.zfcxjw.ss.data.protocol

/**
 * A home group: its name and apps.
 */
data class HomeItem(
    val typeName: String? = null,
    val list: List<AppItem>? = null
)
