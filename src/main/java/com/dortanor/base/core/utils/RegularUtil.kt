/*
 * Checks strings against fixed patterns. A null input never matches, and a match must cover the
 * whole string.
 */
package com.dortanor.base.core.utils

/**
 * 描述: 正则校验工具
 */
object RegularUtil {

    /**
     * 中国大陆手机号: 11 digits, 1 then 3-9.
     */
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    @JvmStatic
    fun isMobileNO(mobile: String?): Boolean = mobile != null && MOBILE.matches(mobile)
}
