package com.dortanor.base.core.common

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 描述: 多类型列表条目, wraps the data shown by an item of the given view type.
 */
class BaseMultiItemBean<T>(private val type: Int, val data: T) : MultiItemEntity {
    override fun getItemType(): Int = type
}
