package com.cq.zfcxjw.ss.data.protocol

/**
 * Data of the home call: the app groups.
 */
data class HomeInfo(
    val list: List<HomeItem>? = null
)
