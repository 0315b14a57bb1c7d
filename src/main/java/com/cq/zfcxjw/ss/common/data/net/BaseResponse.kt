package com.cq.zfcxjw.ss.common.data.net

/**
 * Server answer without data: {"code":200,"msg":"..."}. code 200 is success, 401 an expired or
 * unknown token.
 */
open class BaseResponse(val code: Int = 0, val msg: String? = null) {

    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
        const val TOKEN_EXPIRED = 401
    }
}
