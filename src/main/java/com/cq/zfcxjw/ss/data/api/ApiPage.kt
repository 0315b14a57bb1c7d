package com.cq.zfcxjw.ss.data.api

/**
 * api分页
 */
data class ApiPage(
    val pageNum: Int,
    val pageSize: Int = 20,
)
