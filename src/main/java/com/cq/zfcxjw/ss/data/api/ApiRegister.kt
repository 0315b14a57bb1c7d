/*
 * Carries the fields of a sign-up request as one immutable value.
 */
package com.cq.zfcxjw.ss.data.api

/**
 * Only idCard and gender may be null; gender defaults to 0 when omitted.
 */
data class ApiRegister(val nickName: String,
                       val phone: String,
                       val password: String,
                       val confirmPwd: String,
                       val idCard: String?,
                       val verificationCode: String,
                       val gender: Int? = 0)
