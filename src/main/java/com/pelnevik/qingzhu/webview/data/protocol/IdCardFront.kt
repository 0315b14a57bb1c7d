/*
 * The front of an ID card: the holder's personal details, ID number and photo.
 */
package com.pelnevik.qingzhu.webview.data.protocol

data class IdCardFront(
    val address: String?,
    val birthday: String?,
    val name: String?,
    val idNumber: String?,
    val gender: String?,
    val ethnic: String?,
    val image: IdCardImage?
)
