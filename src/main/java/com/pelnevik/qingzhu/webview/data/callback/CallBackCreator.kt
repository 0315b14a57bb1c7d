package com.pelnevik.qingzhu.webview.data.callback

import com.dortanor.base.core.utils.GsonConvertUtil

/**
 * The JSON string a page gets from a handler: {"code":200,"msg":"success","data":...} on success,
 * {"code":500,"msg":"<reason>"} on an error.
 */
object CallBackCreator {
    const val SUCCESS = 200
    const val ERROR = 500

    private class CallBack(val code: Int, val msg: String?, val data: Any?)

    @JvmStatic
    fun createSuccess(data: Any?): String = GsonConvertUtil.toJson(CallBack(SUCCESS, "success", data))

    @JvmStatic
    fun createError(msg: String?): String = GsonConvertUtil.toJson(CallBack(ERROR, msg, null))
}
