package com.dortanor.base.core.utils

import android.content.pm.PackageInfo
import android.os.Build
import com.dortanor.base.core.common.CoreApplication

/**
 * 描述: 应用版本信息, read from the PackageManager.
 */
object DeviceUtil {

    private fun packageInfo(): PackageInfo {
        val context = CoreApplication.instance()
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    @JvmStatic
    fun getVersionName(): String = packageInfo().versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Long {
        val info = packageInfo()
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    @JvmStatic
    fun getVersionCodeInt(): Int = getVersionCode().toInt()

    /**
     * True when newVersion is later than oldVersion, comparing the dot-separated parts as numbers
     * ("1.10.0" is later than "1.9"; "V1.2" reads as "1.2"). A null version counts as "0".
     */
    @JvmStatic
    fun compareVersion(newVersion: String?, oldVersion: String?): Boolean {
        val newParts = (newVersion ?: "0").split(".")
        val oldParts = (oldVersion ?: "0").split(".")
        for (i in 0 until maxOf(newParts.size, oldParts.size)) {
            val a = part(newParts.getOrNull(i))
            val b = part(oldParts.getOrNull(i))
            if (a != b) return a > b
        }
        return false
    }

    private fun part(text: String?): Long = text?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
}
