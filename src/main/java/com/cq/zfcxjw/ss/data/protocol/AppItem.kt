package com.cq.zfcxjw.ss.data.protocol

/**
 * One app of a home group. The flags are "1"/"0" strings; isOrigin 1 marks a native route.
 * drawableRes and title are used only by the local groups of HomeItemUtil.
 */
data class AppItem(
    val applicationName: String? = null,
    val applicationUrl: String? = null,
    val enableIconUrl: String? = null,
    val disableIconUrl: String? = null,
    val isEnabled: String? = null,
    val isPublic: String? = null,
    val isOrigin: Int? = null,
    val drawableRes: Int = 0,
    val title: String? = null
)
