/*
 * Login result payload. The token, agreement URL, account and password fields are var and can be
 * reassigned, while the others are read-only.
 */
package com.cq.zfcxjw.ss.data.protocol

data class UserInfo(
    val headUrl: String? = null,
    val userId: String? = null,
    val name: String? = null,
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var userAgreementUrl: String? = null,
    var account: String? = null,
    var password: String? = null
)
