package com.cq.zfcxjw.ss.common.event

/**
 * @desc：全局事件总线模型,只需要定义自己需要的数据
 *
 */
data class BaseEvent<T>(var code: Long = 0, var value: T?)
