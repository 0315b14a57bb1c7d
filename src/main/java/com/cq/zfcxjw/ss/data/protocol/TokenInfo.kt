/*
 * Holds an access and refresh token pair, sent to logout and token refresh.
 */
package com.cq.zfcxjw.ss.data.protocol

data class TokenInfo(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
