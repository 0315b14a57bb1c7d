package com.cq.zfcxjw.ss.data.protocol

/**
 * The project's saved point (decimal degrees as text) and attendance range in metres.
 */
data class ProjectLocation(
    val id: String? = null,
    val longitude: String? = null,
    val latitude: String? = null,
    var attendanceRange: String? = null
)
