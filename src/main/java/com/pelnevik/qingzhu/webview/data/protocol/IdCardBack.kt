/*
 * The back of an ID card: its dates, issuing authority and photo.
 */
package com.pelnevik.qingzhu.webview.data.protocol

data class IdCardBack(
    val signDate: String?,
    val issueAuthority: String?,
    val expiryDate: String?,
    val image: IdCardImage?
)
