package com.cq.zfcxjw.ss.common.data.net

/**
 * Server answer with data: {"code":200,"msg":"...","data":...}.
 */
class DataResponse<T>(code: Int = 0, msg: String? = null, val data: T? = null) : BaseResponse(code, msg)
