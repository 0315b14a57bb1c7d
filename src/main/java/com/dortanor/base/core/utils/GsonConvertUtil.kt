package com.dortanor.base.core.utils

import com.google.gson.Gson

/**
 * 描述: Gson转换工具
 */
object GsonConvertUtil {

    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
