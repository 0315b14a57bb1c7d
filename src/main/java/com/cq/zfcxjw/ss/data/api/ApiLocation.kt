/*
 * Location request body; attendanceRange defaults to the string "1000" when omitted.
 */
package com.cq.zfcxjw.ss.data.api

data class ApiLocation(
    val id: String?,
    val longitude: String?,
    val latitude: String?,
    val attendanceRange: String = "1000"

)
