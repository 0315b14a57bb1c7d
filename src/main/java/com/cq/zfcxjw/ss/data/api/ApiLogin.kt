package com.cq.zfcxjw.ss.data.api

/**
 * @description: 登录参数
 */
data class ApiLogin(
    val userName: String,
    val ciphertext: String,
    val loginId: String?,
    val verifyCode: String,
    val clientType: String = "android"
)
