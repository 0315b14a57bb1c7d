/*
 * Default arguments read the version name and code from DeviceUtil each time an instance is built
 * without them; clientType defaults to 1.
 */
package com.cq.zfcxjw.ss.data.api

import com.dortanor.base.core.utils.DeviceUtil

data class ApiVersion(
    val version: String = DeviceUtil.getVersionName(),
    val versionCode: Int = DeviceUtil.getVersionCodeInt(),
    val clientType: Int = 1
)
